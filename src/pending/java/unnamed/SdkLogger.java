/*
 * Logging contract with four levels, each taking a tag and a message; only errors also carry a
 * Throwable.
 */
package unnamed;

public interface SdkLogger {   
    public void logInfo(SdkLogTag tag, String message);

    public void logWarning(SdkLogTag tag, String message);    
    
    public void logError(SdkLogTag tag, String message, Throwable ex);
    
    public void logVerbose(SdkLogTag tag, String message); 
}
