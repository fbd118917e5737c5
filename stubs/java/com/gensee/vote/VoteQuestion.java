// Stand-in for the Gensee live-classroom SDK's VoteQuestion: a question of a vote with its answers.
package com.gensee.vote;

import java.util.List;

public class VoteQuestion {
    private final String m_strText;
    private final List<VoteAnswer> m_answers;

    public VoteQuestion(String text, List<VoteAnswer> answers) {
        m_strText = text;
        m_answers = answers;
    }

    public String getM_strText() {
        return m_strText;
    }

    public List<VoteAnswer> getM_answers() {
        return m_answers;
    }
}
