/*
 * Declares the method through which a component injects a ReportQuestionDialog's members.
 */
package com.elrilix.UTME2020.ui.exam;

public interface ReportQuestionDialog_GeneratedInjector {
  void injectReportQuestionDialog(ReportQuestionDialog reportQuestionDialog);
}
