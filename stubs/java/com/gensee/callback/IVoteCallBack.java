// Stand-in for the Gensee live-classroom SDK's vote callback: the teacher's votes (polls) as the
// app receives them.
package com.gensee.callback;

import com.gensee.vote.VoteGroup;

public interface IVoteCallBack {
    void onVoteSubmit(VoteGroup group);

    void onVoteJoinConfirm(boolean success);

    void onVotePublishResult(VoteGroup group);

    void onVotePublish(VoteGroup group);

    void onVotePostUrl(String url, long userId);

    void onVoteDel(VoteGroup group);

    void onVoteAdd(VoteGroup group);

    void onVoteDeadline(VoteGroup group);
}
