/*
 * Checks that a commons-logging Log from LogFactory is a StrutsLog whose entries reach the
 * java.util.logging Logger named after the test class. Before each test a handler that appends
 * every published LogRecord to a list is attached, with parent handlers turned off so records go
 * only to it. Afterwards the handler is removed and caller lookup is switched off. The tests cover
 * level mapping, disabled levels, throwables and the reported calling method.
 */
package com.ibm.wps.portlets.struts.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class StrutsLogTest
{

   /**
    * Filled in publish order, so index i matches the i-th logging call made in a test.
    */
   private final List<LogRecord> m_records = new ArrayList<LogRecord>();

   private final Logger m_julLogger = Logger.getLogger(StrutsLogTest.class.getName());

   private final Handler m_handler = new Handler() {
      public void publish(LogRecord record) {
         m_records.add(record);
      }

      public void flush() {
      }

      public void close() {
      }
   };

   private final Log m_log = LogFactory.getLog(StrutsLogTest.class);

   @Before
   public void addHandler() {
      m_julLogger.setUseParentHandlers(false);
      m_julLogger.addHandler(m_handler);
   }

   @After
   public void removeHandler() {
      m_julLogger.removeHandler(m_handler);
      // Reset here because the flag is set through a static call and would otherwise carry into
      // the next test.
      StrutsLog.setDetermineCallerInfo(false);
   }

   @Test
   public void eachLevelArrivesAtItsMappedLevelThroughLogFactory() {
      assertTrue(m_log instanceof StrutsLog);
      // FINEST is the lowest mapped level, so all six calls pass the filter.
      m_julLogger.setLevel(Level.FINEST);
      m_log.trace("t");
      m_log.debug("d");
      m_log.info("i");
      m_log.warn("w");
      m_log.error("e");
      m_log.fatal("f");
      String[] methods = { "trace", "debug", "info", "warn", "error", "fatal" };
      Level[] levels = { Level.FINEST, Level.FINE, Level.INFO, Level.WARNING, Level.SEVERE, Level.SEVERE };
      assertEquals(methods.length, m_records.size());
      for (int i = 0; i < methods.length; i++) {
         LogRecord record = m_records.get(i);
         assertEquals(levels[i], record.getLevel());
         assertEquals(methods[i].substring(0, 1), record.getMessage());
         // With caller lookup off, the source method recorded is the Log method itself, not this
         // test method.
         assertEquals(methods[i], record.getSourceMethodName());
         assertEquals(StrutsLogTest.class.getName(), record.getLoggerName());
      }
   }

   @Test
   public void disabledLevelsWriteNothing() {
      m_julLogger.setLevel(Level.INFO);
      assertFalse(m_log.isTraceEnabled());
      assertFalse(m_log.isDebugEnabled());
      assertTrue(m_log.isInfoEnabled());
      m_log.debug("hidden");
      assertEquals(0, m_records.size());
   }

   @Test
   public void throwableIsCarriedOnlyWhenGiven() {
      m_julLogger.setLevel(Level.INFO);
      Exception e = new IllegalStateException("boom");
      m_log.error("with", e);
      m_log.error("without", null);
      Exception noMessage = new IllegalStateException();
      m_log.error(noMessage.getMessage(), noMessage);
      assertSame(e, m_records.get(0).getThrown());
      assertEquals("without", m_records.get(1).getMessage());
      assertNull(m_records.get(1).getThrown());
      // A throwable without a message passes null, which the record shows as the text "null".
      assertEquals("null", m_records.get(2).getMessage());
      assertSame(noMessage, m_records.get(2).getThrown());
   }

   @Test
   public void callerInfoNamesTheCallingMethod() {
      m_julLogger.setLevel(Level.INFO);
      StrutsLog.setDetermineCallerInfo(true);
      m_log.info("from caller");
      // With lookup on, the stack is read to name the test method that called info.
      assertEquals("callerInfoNamesTheCallingMethod", m_records.get(0).getSourceMethodName());
   }
}
