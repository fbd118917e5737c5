// Stand-in for the Gensee live-classroom SDK's VoteGroup: a vote the teacher publishes, made of
// questions.
package com.gensee.vote;

import java.util.List;

public class VoteGroup {
    private final List<VoteQuestion> m_questions;

    public VoteGroup(List<VoteQuestion> questions) {
        m_questions = questions;
    }

    public List<VoteQuestion> getM_questions() {
        return m_questions;
    }
}
