// Stand-in for the Gensee live-classroom SDK's VoteAnswer: one answer of a vote question, and
// whether this user chose it.
package com.gensee.vote;

public class VoteAnswer {
    private final String m_strText;
    private boolean m_bChoose;

    public VoteAnswer(String text) {
        m_strText = text;
    }

    public String getM_strText() {
        return m_strText;
    }

    public void setM_bChoose(boolean choose) {
        m_bChoose = choose;
    }
}
