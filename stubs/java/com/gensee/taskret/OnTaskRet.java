// Stand-in for the Gensee live-classroom SDK's OnTaskRet: the answer to one room action.
package com.gensee.taskret;

public interface OnTaskRet {
    void onTaskRet(boolean isOk, int actionType, String msg);
}
