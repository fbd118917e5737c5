// Stand-in for the Weibo SDK's WeiboException: the error a failed sign-in reports.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
}
