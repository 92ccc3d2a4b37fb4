package com.ibm.wps.portlets.struts.logging;

import com.ibm.wps.standard.struts.logging.StrutsBaseTraceLogger;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.commons.logging.Log;

/**
 * This class provides an implementation of the Jakarta Commons Logging Log class,
 * writing log entries through the StrutsBaseTraceLogger.
 * That is, it allows Apache Struts (and any other Jakarta
 * framework) to be used to generate log entries.
 *
 */

/*
 * NOTE:
 *
 * Called thru Log interface.  Just outputs a method text
 */

public class StrutsLog implements Log

{

   private static final String COPYRIGHT         = "Licensed Materials - Property of Example Vendor, 0000-X00, (C) Copyright Example Vendor 2002 - All Rights reserved.";

   private String              m_logName;

   private StrutsBaseTraceLogger   m_traceLogger           = null;

   /**

    * Construct this object with specified identifier

    */

   public StrutsLog(String name) {

      super();

      // All level checks and output go through this logger. Both constructors always set it.
      m_traceLogger = new StrutsBaseTraceLogger(name);

   }

   /**

    * Construct this object with specified identifier

    */

   public StrutsLog(Class clientClass) {

      super();

      // Same as the String constructor, but the logger is keyed by the client class instead of a
      // name.
      m_traceLogger = new StrutsBaseTraceLogger(clientClass);

   }

   /** Trace message: */

   public final void trace(Object message) {

      // The level check comes first, so caller lookup and message formatting are skipped for
      // disabled levels. String.valueOf turns a null message into the text "null".
      if (isTraceEnabled() == true) {

         CallerInfo callerInfo = getCallerInfo();



         // Without caller info, the level name stands in as the method text.
         if (callerInfo != null)

         {

            logText(StrutsBaseTraceLogger.TRACE, callerInfo.getMethodName(),

                    String.valueOf(message));

         }

         else

         {

            logText(StrutsBaseTraceLogger.TRACE, "trace", String.valueOf(message));

         }

      }

   }

   /** Trace message: */

   public final void trace(Object message, Throwable e) {

      // Same flow as trace(Object), but the throwable is passed through unchanged, even when it is
      // null.
      if (isTraceEnabled() == true) {

         CallerInfo callerInfo = getCallerInfo();

         if (callerInfo != null)

         {

            logText(StrutsBaseTraceLogger.TRACE, callerInfo.getMethodName(),

                    String.valueOf(message), e);

         }

         else

         {

            logText(StrutsBaseTraceLogger.TRACE, "trace", String.valueOf(message),

                    e);

         }

      }

   }

   /**

    * Dump a String of debugging information to the log. If the debug logging is

    * not enabled, there will be no output written to the log as a result of

    * this call.

    * 

    * @param message

    *                  The String that will be written to the log.

    */

   public void debug(Object message) {

      // This overload is not final, unlike its siblings, so a subclass may override it.
      if (isDebugEnabled() == true) {

         CallerInfo callerInfo = getCallerInfo();

         if (callerInfo != null)

         {

            logText(StrutsBaseTraceLogger.DEBUG, callerInfo.getMethodName(),

                    String.valueOf(message));

         }

         else

         {

            logText(StrutsBaseTraceLogger.DEBUG, "debug", String.valueOf(message));

         }

      }

   }

   /**

    * Dump a String of debugging information to the log. If the debug logging is

    * not enabled, there will be no output written to the log as a result of

    * this call. Optionally, an exception can be passed on so that a stack will

    * be written to the log.

    * 

    * @param message

    *                  The String that will be written to the log.

    * @param e

    *                  If this parameter is not null, a stack trace for this

    *                  Throwable will be included in the log.

    */

   public final void debug(Object message, Throwable e) {

      if (isDebugEnabled() == true) {

         CallerInfo callerInfo = getCallerInfo();

         if (callerInfo != null)

         {

            logText(StrutsBaseTraceLogger.DEBUG, callerInfo.getMethodName(),

                    String.valueOf(message), e);

         }

         else

         {

            logText(StrutsBaseTraceLogger.DEBUG, "debug", String.valueOf(message),

                    e);

         }

      }

   }

   /**

    * Dump a String of informational information to the log. If the info logging

    * is not enabled, there will be no output written to the log as a result of

    * this call.

    * 

    * @param message

    *                  The String that will be written to the log.

    */

   public final void info(Object message) {

      if (isInfoEnabled() == true) {

         CallerInfo callerInfo = getCallerInfo();

         if (callerInfo != null)

         {

            logText(StrutsBaseTraceLogger.INFO, callerInfo.getMethodName(),

                    String.valueOf(message));

         }

         else

         {

            logText(StrutsBaseTraceLogger.INFO, "info", String.valueOf(message));

         }

      }

   }

   /**

    * Dump a String of informational information to the log. If the info logging

    * is not enabled, there will be no output written to the log as a result of

    * this call. Optionally, an exception can be passed on so that a stack will

    * be written to the log.

    * 

    * @param message

    *                  The String that will be written to the log.

    * @param e

    *                  If this parameter is not null, a stack trace for this

    *                  Throwable will be included in the log.

    */

   public final void info(Object message, Throwable e) {

      if (isInfoEnabled() == true) {

         CallerInfo callerInfo = getCallerInfo();

         if (callerInfo != null)

         {

            logText(StrutsBaseTraceLogger.INFO, callerInfo.getMethodName(),

                    String.valueOf(message), e);

         }

         else

         {

            logText(StrutsBaseTraceLogger.INFO, "info", String.valueOf(message), e);

         }

      }

   }

   /**

    * Dump a String of warning information to the log. If the warn logging is

    * not enabled, there will be no output written to the log as a result of

    * this call.

    * 

    * @param message

    *                  The String that will be written to the log.

    */

   public final void warn(Object message) {

      if (isWarnEnabled() == true) {

         CallerInfo callerInfo = getCallerInfo();

         if (callerInfo != null)

         {

            logText(StrutsBaseTraceLogger.WARN, callerInfo.getMethodName(),

                    String.valueOf(message));

         }

         else

         {

            logText(StrutsBaseTraceLogger.WARN, "warn", String.valueOf(message));

         }

      }

   }

   /**

    * Dump a String of warning information to the log. If the warn logging is

    * not enabled, there will be no output written to the log as a result of

    * this call. Optionally, an exception can be passed on so that a stack will

    * be written to the log.

    * 

    * @param message

    *                  The String that will be written to the log.

    * @param e

    *                  If this parameter is not null, a stack trace for this

    *                  Throwable will be included in the log.

    */

   public final void warn(Object message, Throwable e) {

      if (isWarnEnabled() == true) {

         CallerInfo callerInfo = getCallerInfo();

         if (callerInfo != null)

         {

            logText(StrutsBaseTraceLogger.WARN, callerInfo.getMethodName(),

                    String.valueOf(message), e);

         }

         else

         {

            logText(StrutsBaseTraceLogger.WARN, "warn", String.valueOf(message), e);

         }

      }

   }

   /**

    * Dump a String of error information to the log. If the error logging is

    * not enabled, there will be no output written to the log as a result of

    * this call.

    * 

    * @param message

    *                  The String that will be written to the log.

    */

   public final void error(Object message) {

      if (isErrorEnabled() == true) {

         CallerInfo callerInfo = getCallerInfo();

         if (callerInfo != null)

         {

            logText(StrutsBaseTraceLogger.ERROR, callerInfo.getMethodName(),

                    String.valueOf(message));

         }

         else

         {

            logText(StrutsBaseTraceLogger.ERROR, "error", String.valueOf(message));

         }

      }

   }

   /**

    * Dump a String of error information to the log. If the error logging is

    * not enabled, there will be no output written to the log as a result of

    * this call. Optionally, an exception can be passed on so that a stack will

    * be written to the log.

    * 

    * @param message

    *                  The String that will be written to the log.

    * @param e

    *                  If this parameter is not null, a stack trace for this

    *                  Throwable will be included in the log.

    */

   public final void error(Object message, Throwable e) {

      if (isErrorEnabled() == true) {

         CallerInfo callerInfo = getCallerInfo();

         if (callerInfo != null)

         {

            logText(StrutsBaseTraceLogger.ERROR, callerInfo.getMethodName(),

                    String.valueOf(message), e);

         }

         else

         {

            logText(StrutsBaseTraceLogger.ERROR, "error", String.valueOf(message), e);

         }

      }

   }

   /**

    * Dump a String of fatal information to the log. If the fatal logging is not

    * enabled, there will be no output written to the log as a result of this

    * call.

    * 

    * @param message

    *                  The String that will be written to the log.

    */

   public final void fatal(Object message) {

      if (isFatalEnabled() == true) {

         CallerInfo callerInfo = getCallerInfo();

         if (callerInfo != null)

         {

            logText(StrutsBaseTraceLogger.FATAL, callerInfo.getMethodName(),

                    String.valueOf(message));

         }

         else

         {

            logText(StrutsBaseTraceLogger.FATAL, "fatal", String.valueOf(message));

         }

      }

   }

   /**

    * Dump a String of fatal information to the log. If the fatal logging is not

    * enabled, there will be no output written to the log as a result of this

    * call. Optionally, an exception can be passed on so that a stack will be

    * written to the log.

    * 

    * @param message

    *                  The String that will be written to the log.

    * @param e

    *                  If this parameter is not null, a stack trace for this

    *                  Throwable will be included in the log.

    */

   public final void fatal(Object message, Throwable e) {

      if (isFatalEnabled() == true) {

         CallerInfo callerInfo = getCallerInfo();

         if (callerInfo != null)

         {

            logText(StrutsBaseTraceLogger.FATAL, callerInfo.getMethodName(),

                    String.valueOf(message), e);

         }

         else

         {

            logText(StrutsBaseTraceLogger.FATAL, "fatal", String.valueOf(message), e);

         }

      }

   }

   /**

    * @return true if trace logging is enabled.

    */

   public final boolean isTraceEnabled() {

      // Every level check delegates to the trace logger, so the configured thresholds live there
      // and not in this class.
      return m_traceLogger.isLogging(StrutsBaseTraceLogger.TRACE);

   }

   /**

    * @return true if debugging is enabled.

    */

   public final boolean isDebugEnabled() {

      return m_traceLogger.isLogging(StrutsBaseTraceLogger.DEBUG);

   }

   /**

    * @return true if information logging is enabled.

    */

   public final boolean isInfoEnabled() {

      return m_traceLogger.isLogging(StrutsBaseTraceLogger.INFO);

   }

   /**

    * @return true if warning logging is enabled.

    */

   public final boolean isWarnEnabled() {

      return m_traceLogger.isLogging(StrutsBaseTraceLogger.WARN);

   }

   /**

    * @return true if error logging is enabled.

    */

   public final boolean isErrorEnabled() {

      return m_traceLogger.isLogging(StrutsBaseTraceLogger.ERROR);

   }

   /**

    * @return true if fatal logging is enabled.

    */

   public final boolean isFatalEnabled() {

      return m_traceLogger.isLogging(StrutsBaseTraceLogger.FATAL);

   }

   /**
    * Shared by every StrutsLog instance, so turning it on adds stack-trace parsing to every
    * enabled log call in the process. It defaults to false, so no stack trace is built unless it
    * is enabled.
    */
   private static boolean s_determineCallerInfo = false;

   public static boolean getDetermineCallerInfo() {

      return s_determineCallerInfo;

   }

   public static void setDetermineCallerInfo(boolean determineCallerInfo) {

      s_determineCallerInfo = determineCallerInfo;

   }

   /**
    * Returns the class and method that called the public logging method, or null when the feature
    * is off or the trace cannot be parsed. Callers then fall back to the level name as the method
    * text.
    */
   private CallerInfo getCallerInfo() {

      CallerInfo callerInfo = null;



      if (getDetermineCallerInfo() == true) {

         try

         {

            StringWriter sw = new StringWriter();

            // Printing a fresh Throwable gives the current call stack as text, one frame per line,
            // with the exception name on the first line.
            new Throwable().printStackTrace(new PrintWriter(sw));

            String sStackTrace = sw.toString();

            sw.close();



            // The frame count assumes exactly one frame between the logging caller and this
            // method: the public trace/debug/info/warn/error/fatal method. Calling getCallerInfo
            // through an extra helper, or from an override that adds a frame, would make it report
            // the wrong frame.
            int nNLCount = 0;

            int nLen = sStackTrace.length();

            int i;



            // find the third drop of a new line, the next token will be

            // the original caller to the logger.

            for (i = 0; ((i < nLen) && (nNLCount < 3)); i++)

            {

               if (sStackTrace.charAt(i) == '\n') nNLCount++;

            }



            // if we found a start marker for the caller, go grab

            // the class and method name.

            boolean bLoop = true;

            // Fewer than three newlines means the stack was too shallow, so no caller is reported.
            if (nNLCount == 3)

            {

               StringBuffer sbMethod = new StringBuffer(50);

               // This copies the caller's frame line up to its newline. If the trace ends without
               // a newline, bLoop stays true and the partial line is discarded.
               while ((bLoop == true) && (i < nLen))

               {

                  char c = sStackTrace.charAt(i);

                  if (c != '\n')

                  {

                     sbMethod.append(c);

                     i++;

                  }

                  else

                  {

                     bLoop = false;

                  }

               }



               // if we found the end of the line...

               if (bLoop == false)

               {

                  String sMethod = sbMethod.toString();



                  // Format expected: "at <class>.<method>(<source>)"

                  sMethod = sMethod.trim();

                  // A frame line looks like "at com.x.Foo.bar(Foo.java:12)". The text between "at
                  // " and the first "(" is kept, giving "com.x.Foo.bar".
                  int nAt = sMethod.indexOf("at ");

                  int nParen = sMethod.indexOf("(", nAt + 3);



                  // A frame without a "(" keeps everything after "at ".
                  if (nParen > 0)

                  {

                     sMethod = sMethod.substring(nAt + 3, nParen);

                  }

                  else

                  {

                     sMethod = sMethod.substring(nAt + 3);

                  }



                  // split "<class>.<method>" at the last dot

                  int nDot = sMethod.lastIndexOf(".");

                  // The split is at the last dot, so "com.x.Foo.bar" gives class "com.x.Foo" and
                  // method "bar". A name with no dot, or one starting with a dot, yields no caller
                  // info.
                  if (nDot > 0)

                  {

                     String sClass = sMethod.substring(0, nDot);

                     String sMethodName = sMethod.substring(nDot + 1);

                     callerInfo = new CallerInfo(sClass, sMethodName);

                  }



               }

            }

         }

         catch (Exception e)

         {

            // ignored; caller info is optional

         }

      }



      return callerInfo;

   }

   /**
    * Output is dropped without error when no trace logger is present.
    */
   private void logText(int nLogLevel, String sMethod, String sMsg) {

      if (m_traceLogger != null)

      {

         m_traceLogger.text(nLogLevel, sMethod, sMsg);

      }

   }

   /**
    * The throwable is handed to the trace logger as given. Any stack-trace output for it is left
    * to that logger.
    */
   private void logText(int nLogLevel, String sMethod, String sMsg,

                        Throwable throwable) {

      if (m_traceLogger != null)

      {

         m_traceLogger.text(nLogLevel, sMethod, sMsg, throwable);

      }

   }

}
