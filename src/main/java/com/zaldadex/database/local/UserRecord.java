/*
 * Plain data holder for one reading row, with a full constructor and a getter and setter for every
 * column. It also has a copy constructor and shorter constructors that stamp the change time, two
 * of which also generate the key. Generated keys come from newInsertTimeId, whose static counter
 * is shared by all instances in the process, so they keep rising even when records are made in
 * bursts.
 */
package com.zaldadex.database.local;

/**
 * One glucose reading, the greenDAO entity behind UserRecordDao. The field order follows the
 * table's column order. bloodSugar is always in mg/dL, condition is the ConditionType ordinal
 * minus one, and temp1Text holds the reading's notes as JSON. A delete only sets isDeleted and
 * stamps dataChangesTime, so a sync can carry it to other devices.
 */
public class UserRecord {

    /**
     * Primary key, boxed so that a record can exist without one; the no-argument constructor
     * leaves it null.
     */
    private Long idByInsertTime;
    private Long dataChangesTime;
    private Long recordTime;
    /**
     * Kept at full double precision; the class neither rounds nor range-checks it.
     */
    private double bloodSugar;
    private int condition;
    private boolean isDeleted;
    private String otherText;
    private String temp1Text;
    private String temp2Text;
    private String temp3Text;
    private String temp4Text;
    private String temp5Text;
    /**
     * The five temp Integer columns are boxed Long, so unlike bloodSugar and condition they can be
     * null.
     */
    private Long temp1Integer;
    private Long temp2Integer;
    private Long temp3Integer;
    private Long temp4Integer;
    private Long temp5Integer;

    /**
     * Last key handed out; it is static, so every instance shares it. It starts at zero on each
     * process start and is guarded by the class lock that newInsertTimeId holds.
     */
    private static long lastInsertTimeId;

    /**
     * The key is the creation time in millis. Two records made within the same millisecond get
     * consecutive values, so they never replace each other on insertOrReplace.
     */
    static synchronized long newInsertTimeId() {
        long now = System.currentTimeMillis();
        // For example, last 1000 and clock 1000 give 1001, then clock 1005 gives 1005; if the
        // clock moves back to 900, keys still rise by one from the last value.
        lastInsertTimeId = now > lastInsertTimeId ? now : lastInsertTimeId + 1;
        return lastInsertTimeId;
    }

    public UserRecord() {
    }

    /**
     * Takes every column as given, in table column order; nothing is derived, checked or
     * defaulted.
     */
    public UserRecord(Long idByInsertTime, Long dataChangesTime, Long recordTime, double bloodSugar,
            int condition, boolean isDeleted, String otherText, String temp1Text, String temp2Text,
            String temp3Text, String temp4Text, String temp5Text, Long temp1Integer,
            Long temp2Integer, Long temp3Integer, Long temp4Integer, Long temp5Integer) {
        this.idByInsertTime = idByInsertTime;
        this.dataChangesTime = dataChangesTime;
        this.recordTime = recordTime;
        this.bloodSugar = bloodSugar;
        this.condition = condition;
        this.isDeleted = isDeleted;
        this.otherText = otherText;
        this.temp1Text = temp1Text;
        this.temp2Text = temp2Text;
        this.temp3Text = temp3Text;
        this.temp4Text = temp4Text;
        this.temp5Text = temp5Text;
        this.temp1Integer = temp1Integer;
        this.temp2Integer = temp2Integer;
        this.temp3Integer = temp3Integer;
        this.temp4Integer = temp4Integer;
        this.temp5Integer = temp5Integer;
    }

    /** A field-by-field copy, key included. */
    public UserRecord(UserRecord other) {
        // String and Long values are shared rather than duplicated, which is harmless since both
        // types are immutable.
        this(other.idByInsertTime, other.dataChangesTime, other.recordTime, other.bloodSugar,
                other.condition, other.isDeleted, other.otherText, other.temp1Text, other.temp2Text,
                other.temp3Text, other.temp4Text, other.temp5Text, other.temp1Integer,
                other.temp2Integer, other.temp3Integer, other.temp4Integer, other.temp5Integer);
    }

    /** A new reading taken at recordTime; its key and change time are the creation time. */
    public UserRecord(Long recordTime, double bloodSugar, int condition) {
        // After bursts the key may run ahead of the clock, and dataChangesTime is a separate clock
        // read, so the two need not match. isDeleted stays false, and every text and extra number
        // field stays null.
        this.idByInsertTime = newInsertTimeId();
        this.dataChangesTime = System.currentTimeMillis();
        this.recordTime = recordTime;
        this.bloodSugar = bloodSugar;
        this.condition = condition;
    }

    /** A new reading taken now. */
    public UserRecord(double bloodSugar, int condition) {
        // recordTime is its own clock read, taken before the key and the change time, so it can be
        // a millisecond or more earlier than either.
        this(System.currentTimeMillis(), bloodSugar, condition);
    }

    /** A reading with a given key and notes (temp1Text), as the debug screen builds test data. */
    public UserRecord(Long idByInsertTime, Long recordTime, double bloodSugar, int condition,
            String temp1Text) {
        // The given key is used as is and does not advance the newInsertTimeId counter; fields not
        // passed keep their defaults, with isDeleted false.
        this.idByInsertTime = idByInsertTime;
        this.dataChangesTime = System.currentTimeMillis();
        this.recordTime = recordTime;
        this.bloodSugar = bloodSugar;
        this.condition = condition;
        this.temp1Text = temp1Text;
    }

    public Long getIdByInsertTime() {
        return this.idByInsertTime;
    }

    public void setIdByInsertTime(Long idByInsertTime) {
        this.idByInsertTime = idByInsertTime;
    }

    public Long getDataChangesTime() {
        return this.dataChangesTime;
    }

    /**
     * Setters only change this object; the row changes when the DAO saves it.
     */
    public void setDataChangesTime(Long dataChangesTime) {
        this.dataChangesTime = dataChangesTime;
    }

    public Long getRecordTime() {
        return this.recordTime;
    }

    public void setRecordTime(Long recordTime) {
        this.recordTime = recordTime;
    }

    public double getBloodSugar() {
        return this.bloodSugar;
    }

    public void setBloodSugar(double bloodSugar) {
        this.bloodSugar = bloodSugar;
    }

    public int getCondition() {
        return this.condition;
    }

    /**
     * Stored as given, with no check that the value maps to a ConditionType.
     */
    public void setCondition(int condition) {
        this.condition = condition;
    }

    public boolean getIsDeleted() {
        return this.isDeleted;
    }

    /**
     * Setting this does not touch dataChangesTime.
     */
    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getOtherText() {
        return this.otherText;
    }

    public void setOtherText(String otherText) {
        this.otherText = otherText;
    }

    public String getTemp1Text() {
        return this.temp1Text;
    }

    public void setTemp1Text(String temp1Text) {
        this.temp1Text = temp1Text;
    }

    public String getTemp2Text() {
        return this.temp2Text;
    }

    public void setTemp2Text(String temp2Text) {
        this.temp2Text = temp2Text;
    }

    public String getTemp3Text() {
        return this.temp3Text;
    }

    public void setTemp3Text(String temp3Text) {
        this.temp3Text = temp3Text;
    }

    public String getTemp4Text() {
        return this.temp4Text;
    }

    public void setTemp4Text(String temp4Text) {
        this.temp4Text = temp4Text;
    }

    public String getTemp5Text() {
        return this.temp5Text;
    }

    public void setTemp5Text(String temp5Text) {
        this.temp5Text = temp5Text;
    }

    public Long getTemp1Integer() {
        return this.temp1Integer;
    }

    public void setTemp1Integer(Long temp1Integer) {
        this.temp1Integer = temp1Integer;
    }

    public Long getTemp2Integer() {
        return this.temp2Integer;
    }

    public void setTemp2Integer(Long temp2Integer) {
        this.temp2Integer = temp2Integer;
    }

    public Long getTemp3Integer() {
        return this.temp3Integer;
    }

    public void setTemp3Integer(Long temp3Integer) {
        this.temp3Integer = temp3Integer;
    }

    public Long getTemp4Integer() {
        return this.temp4Integer;
    }

    public void setTemp4Integer(Long temp4Integer) {
        this.temp4Integer = temp4Integer;
    }

    public Long getTemp5Integer() {
        return this.temp5Integer;
    }

    public void setTemp5Integer(Long temp5Integer) {
        this.temp5Integer = temp5Integer;
    }
}
