package com.ibm.wps.portlets.struts.logging;

/**
 * The class and method that called into StrutsLog, as read from the stack.
 */
public class CallerInfo
{

   private String m_className;

   private String m_methodName;

   /**
    * Construct this object for the specified class and method
    */
   public CallerInfo(String className, String methodName) {
      // Both names are stored as given; null is neither checked nor replaced.
      m_className = className;
      m_methodName = methodName;
   }

   /**
    * @return the name of the calling method.
    */
   public String getMethodName() {
      return m_methodName;
   }
}
