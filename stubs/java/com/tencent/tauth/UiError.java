// Stand-in for the QQ sign-in SDK's UiError: the error a failed login reports.
package com.tencent.tauth;

public class UiError {
}
