package nl.jalmeto.sdw.util;

/**
 * Interface to decouple the event based processing from the user interface.
 */
public interface ProgressListener {
    /**
     * Returns true iff the listener has been canceled in the mean time.
     * @return true if user or another listener has canceled the processing
     */
    boolean isCanceled();

    /**
     * Sets the number of steps that the processing is expected to have.
     * @param  max the maximum number of steps for the processing
     */
    void setMaximum(int max);

    /**
     * Sets a short note about what the processing currently is doing.
     * @param  message a note describing what the processing currently is doing
     */
    void setNote(String message);

    /**
     * Sets the current progress step.
     * @param progress the current step
     */
    void setProgress(int progress);

    /**
     * Sets the result of the processing, such as an error report
     */
    void setResult(Object result);

    /**
     * Increment the current progress step with 1
     */
    void incrementProgress();
}
