/*
 * Declares a request for an ID code sent to a mobile number.
 */
package cn.dravonia.hodicloudnetworkservice.interfaces;

public interface IMsgManageSvc {
    void RequestIDCode(String mobile, String purpose);
}
