/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves (a vendor download).
 * It is a meeting service, so this only lets the project's code run: there is no meeting engine
 * behind it. The SDK reached the code renamed, so members the code calls by a renamed name keep
 * that name here; only the members the code calls are declared.
 */
package com.zipow.videobox.confapp.qa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A meeting's Q&A: its questions by tab, their answers and the names of those answering. */
public class ZoomQAComponent {
    public final List<ZoomQAQuestion> questions = new ArrayList<>();
    public final List<ZoomQAQuestion> myQuestions = new ArrayList<>();
    public final List<ZoomQAQuestion> openQuestions = new ArrayList<>();
    public final List<ZoomQAQuestion> answeredQuestions = new ArrayList<>();
    public final List<ZoomQAQuestion> dismissedQuestions = new ArrayList<>();
    public final Map<String, String> userNames = new HashMap<>();
    public String myJID;

    public int getQuestionCount() { return questions.size(); }
    public int getMyQuestionCount() { return myQuestions.size(); }
    public int getOpenQuestionCount() { return openQuestions.size(); }
    public int getAnsweredQuestionCount() { return answeredQuestions.size(); }
    public int getDismissedQuestionCount() { return dismissedQuestions.size(); }
    public ZoomQAQuestion getOpenQuestionAt(int index) { return openQuestions.get(index); }
    public ZoomQAQuestion getAnsweredQuestionAt(int index) { return answeredQuestions.get(index); }
    public ZoomQAQuestion getDismissedQuestionAt(int index) { return dismissedQuestions.get(index); }

    public ZoomQABasicItem getQuestionByID(String itemID) {
        for (ZoomQAQuestion question : questions) {
            if (itemID.equals(question.getItemID())) return question;
        }
        return null;
    }

    public ZoomQABasicItem getAnswerByID(String itemID) {
        for (ZoomQAQuestion question : questions) {
            for (ZoomQAAnswer answer : question.answers) {
                if (itemID.equals(answer.getItemID())) return answer;
            }
        }
        return null;
    }

    public boolean isJIDMyself(String jid) {
        return jid != null && jid.equals(myJID);
    }

    public String getUserNameByJID(String jid) {
        return userNames.get(jid);
    }
}
