package dorlaza.iu.com.amlibrary.data;

import java.util.List;

import unnamed.JsonKey;
import unnamed.JsonMapper;

/**
 * The device fields the organization wants collected; without a list every field is collected.
 */
public class FieldCollector {
    @JsonKey("fields")
    private List<String> fields;

    public List<String> getFields() { return fields; }
    public void setFields(List<String> fields) { this.fields = fields; }

    public boolean isEnabled(String fieldName) {
        return fields == null || fields.contains(fieldName);
    }

    public String parseToString() {
        return new JsonMapper().toJson(this);
    }
}
