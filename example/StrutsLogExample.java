/*
 * Logs one entry at each of debug, info, warn and error through commons-logging, the last carrying
 * an exception.
 */
import com.ibm.wps.portlets.struts.logging.StrutsLog;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Writes a few entries through commons-logging, which hands back a StrutsLog.
 */
public class StrutsLogExample
{

   public static void main(String[] args) {
      Log log = LogFactory.getLog(StrutsLogExample.class);
      StrutsLog.setDetermineCallerInfo(true);
      // Debug maps to FINE, which is below the default INFO threshold, so this entry is dropped.
      log.debug("not written at the default INFO level");
      log.info("started with " + log.getClass().getName());
      log.warn("a warning");
      log.error("an error", new IllegalStateException("example failure"));
   }
}
