// Stand-in for Tencent QQ connect (com.tencent.tauth.UiError): a failed QQ request; the app reads none of its details.
package com.tencent.tauth;

public class UiError {
}
