package systeminfo.mobile.model;

/**
 * A dialer code and what it does, one row of the CODE tab.
 */
public class SecretCode {

    private String codeId;
    private String codeDetails;

    public SecretCode(String codeId, String codeDetails) {
        this.codeId = codeId;
        this.codeDetails = codeDetails;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getCodeDetails() {
        return codeDetails;
    }
}
