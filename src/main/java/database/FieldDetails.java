/*
 * Immutable holder of eleven string columns. The constructor sets them once and they are read only
 * through getters, so a row cannot change after it is built. Numeric-looking values such as the
 * lengths are also kept as strings, so any comparison with them needs parsing first.
 */
package database;

/**
 * Holds one row of FIELD_DETAILS: the input fields a biller asks for. FieldDetailsDao.readEntity
 * relies on the constructor argument order matching the column order.
 */
public class FieldDetails {

    private String billerCode;
    private String fieldId;
    private String fieldName;
    private String fieldType;
    /**
     * Stored as text. A blank or non-numeric value would make a plain Integer.parseInt throw.
     */
    private String fieldLength;
    private String fieldVisibility;
    private String fieldMinLength;
    private String fieldValidation;
    /**
     * The three flags have no meaning fixed by this class; it only carries them.
     */
    private String flag1;
    private String flag2;
    private String flag3;

    /**
     * Every argument is positional and every one is a String. Swapping two of them, for example
     * fieldLength and fieldMinLength, still compiles and silently stores each value under the
     * wrong name.
     */
    public FieldDetails(String billerCode, String fieldId, String fieldName, String fieldType, String fieldLength, String fieldVisibility,
                        String fieldMinLength, String fieldValidation, String flag1, String flag2, String flag3) {
        this.billerCode = billerCode;
        this.fieldId = fieldId;
        this.fieldName = fieldName;
        this.fieldType = fieldType;
        this.fieldLength = fieldLength;
        this.fieldVisibility = fieldVisibility;
        this.fieldMinLength = fieldMinLength;
        this.fieldValidation = fieldValidation;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.flag3 = flag3;
    }

    public String getBillerCode() { return billerCode; }

    public String getFieldId() { return fieldId; }

    public String getFieldName() { return fieldName; }

    public String getFieldType() { return fieldType; }

    public String getFieldLength() { return fieldLength; }

    public String getFieldVisibility() { return fieldVisibility; }

    public String getFieldMinLength() { return fieldMinLength; }

    public String getFieldValidation() { return fieldValidation; }

    public String getFlag1() { return flag1; }

    public String getFlag2() { return flag2; }

    public String getFlag3() { return flag3; }
}
