// Stand-in for ShareSDK's OnekeyShareTheme, the look of its share dialog. Android's share sheet
// has one look, so the theme changes nothing.
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
    SKYBLUE
}
