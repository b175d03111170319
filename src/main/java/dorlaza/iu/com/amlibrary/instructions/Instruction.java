package dorlaza.iu.com.amlibrary.instructions;

import unnamed.JsonKey;

/**
 * An instruction the ads server sends a dormant device, for example to register again.
 */
public class Instruction {

    public enum InstructionCode {
        RE_REGISTER, SYNC_DATA, CANCEL_CAMPAIGN, DUMP_DATA
    }

    @JsonKey("code")
    private InstructionCode code;
    @JsonKey("value")
    private String value;

    public InstructionCode getCode() { return code; }
    public void setCode(InstructionCode code) { this.code = code; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
