package com.ibm.wps.standard.struts.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Trace logger for Struts log entries, writing them to the
 * java.util.logging Logger of the same name.
 */
public class StrutsBaseTraceLogger
{

   /** Trace level, written at FINEST. */
   public static final int TRACE = 0;

   /** Debug level, written at FINE. */
   public static final int DEBUG = 1;

   /** Information level, written at INFO. */
   public static final int INFO = 2;

   /** Warning level, written at WARNING. */
   public static final int WARN = 3;

   /** Error level, written at SEVERE. */
   public static final int ERROR = 4;

   /** Fatal level, written at SEVERE. */
   public static final int FATAL = 5;

   /**
    * Indexed by the level constants above, so TRACE to FATAL must stay 0 to 5 in this order. ERROR
    * and FATAL both become SEVERE and look the same in the output.
    */
   private static final Level[] s_levels = { Level.FINEST, Level.FINE, Level.INFO,
                                             Level.WARNING, Level.SEVERE, Level.SEVERE };

   private Logger m_logger;

   /**
    * Construct this object with specified identifier
    */
   public StrutsBaseTraceLogger(String name) {
      // Loggers are shared per name, so levels and handlers set elsewhere on this name apply here
      // too.
      m_logger = Logger.getLogger(name);
   }

   /**
    * Construct this object with the name of the specified class
    */
   public StrutsBaseTraceLogger(Class clientClass) {
      this(clientClass.getName());
   }

   /**
    * @return true if entries of the specified level are written.
    */
   public boolean isLogging(int nLogLevel) {
      // A level outside 0 to 5 throws ArrayIndexOutOfBoundsException, here and in text.
      return m_logger.isLoggable(s_levels[nLogLevel]);
   }

   /**
    * Write an entry of the specified level, naming the specified method.
    */
   public void text(int nLogLevel, String sMethod, String sMsg) {
      text(nLogLevel, sMethod, sMsg, null);
   }

   /**
    * Write an entry of the specified level, naming the specified method,
    * with the stack trace of the throwable where it is not null.
    */
   public void text(int nLogLevel, String sMethod, String sMsg, Throwable throwable) {
      // The logger's own name is given as the source class. A null throwable writes the entry
      // without a stack trace.
      m_logger.logp(s_levels[nLogLevel], m_logger.getName(), sMethod, sMsg, throwable);
   }
}
