// Stand-in for the old WeChat SDK's ConstantsAPI: the kinds of request the app sends.
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
    int COMMAND_SENDAUTH = 1;
    int COMMAND_PAY_BY_WX = 5;
}
