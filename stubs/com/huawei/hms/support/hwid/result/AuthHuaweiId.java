// Stand-in for Huawei HMS (account), which no registry serves: a signed-in account; no one signs in here, so none is
// made.
package com.huawei.hms.support.hwid.result;

public class AuthHuaweiId {
}
