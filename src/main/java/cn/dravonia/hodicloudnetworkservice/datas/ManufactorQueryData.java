/*
 * Serializable record of seven string fields and one integer PlatformType. Each field has a getter
 * and setter that store or return the value unchanged. It inherits emptyUUID from BaseData and
 * defines no toString, equals or hashCode, so two instances with identical fields compare unequal
 * unless they are the same reference.
 */
package cn.dravonia.hodicloudnetworkservice.datas;

import java.io.Serializable;

public class ManufactorQueryData extends BaseData implements Serializable {
    private String BranchNo;
    private String InstMid;
    private String MsgSrc;
    private String MsgSrcId;
    /**
     * Held as a plain string; no key parsing or format check happens here.
     */
    private String PublicKey;
    private String TerminalNum;
    private String MerchantNo;

    /**
     * PlatformType is a primitive int, so it reads as 0 if its setter was never called, while the
     * unset string fields read as null.
     */
    private int PlatformType;

    public String getBranchNo() {
        return BranchNo;
    }

    public void setBranchNo(String branchNo) {
        BranchNo = branchNo;
    }

    public String getInstMid() {
        return InstMid;
    }

    public void setInstMid(String instMid) {
        InstMid = instMid;
    }

    public String getMsgSrc() {
        return MsgSrc;
    }

    public void setMsgSrc(String msgSrc) {
        MsgSrc = msgSrc;
    }

    public String getMsgSrcId() {
        return MsgSrcId;
    }

    public void setMsgSrcId(String msgSrcId) {
        MsgSrcId = msgSrcId;
    }

    public String getPublicKey() {
        return PublicKey;
    }

    public void setPublicKey(String publicKey) {
        PublicKey = publicKey;
    }

    public String getTerminalNum() {
        return TerminalNum;
    }

    public void setTerminalNum(String terminalNum) {
        TerminalNum = terminalNum;
    }

    public int getPlatformType() {
        return PlatformType;
    }

    public void setPlatformType(int platformType) {
        PlatformType = platformType;
    }

    public String getMerchantNo() {
        return MerchantNo;
    }

    public void setMerchantNo(String merchantNo) {
        MerchantNo = merchantNo;
    }
}
