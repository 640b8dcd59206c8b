package cn.dravonia.hodicloudnetworkservice.interfaces;

/**
 * Passwords are sent in their encoded form (StringEncrypt). Note the code and code-id order
 * differs between ResetLoginPassword and RegisterNewUser.
 */
public interface ICloudUserSvc {
    void GetLogin(String mobile, String password);
    void GetAPPVersionControl(int appPlatform, int active);
    void GetAutoBindProperty(String cloudUserId);
    void GetUnits(String cloudUserId);
    void IsAlikeCompany(String parkId);
    void ResetLoginPassword(String mobile, String password, String idCodeId, String idCode);
    void RegisterNewUser(String mobile, String password, String idCode, String idCodeId);
}
