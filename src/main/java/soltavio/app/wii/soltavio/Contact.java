/*
 * Holds one mutable bag of values that screens can fill and read back. It covers login details
 * (id, name, description, range name, user id, user name, password), selected state, division,
 * range and beat with their ids, human-impact and action-taken choices, and patrol and point
 * records such as dates, times, coordinates and distance. Apart from the constructors, every
 * method is a plain get/set pair with no checks. A getter returns exactly what the last setter
 * stored, null for a String never set and 0 for an int never set. It extends Application but adds
 * no lifecycle code, so its state lives only in each instance's fields.
 */
package soltavio.app.wii.soltavio;

import android.app.Application;

/**
 * Suppresses every warning the tools group under the ALL key for the whole class, including those
 * about the unusual field and method names below.
 */
@SuppressWarnings("ALL")
public class Contact extends Application
{

    /**
     * These seven fields have package access, so classes in this package can read or write them
     * directly and bypass the setters; the seven-argument constructor fills all of them.
     */
    int _id;
    String _name;
    String _Discription;
    String _RangeName;
    String _Userid;
    String _Username;
    String _Password;
    /**
     * The fields from here on are private and reached only through their get/set pairs. Except
     * count and MarkerVal, all are Strings, including dates, times, days and coordinates, so
     * nothing here parses or checks a format.
     */
    private String _LDate;
    private String _LTime;
    private int count;
    private String humanimpactname;
    private String humanimpactid;
    private String ActionTakenDescription;
    private String ActionTakenID;
    private String Patrol_UID;
    private String ImDate;
    private String ImTime;
    private String Human_Impact;
    private String Time_Elapsed;
    private String Lat;
    /**
     * In expressions inside this class the name Long means this field, so a static call such as
     * Long.parseLong here must be written java.lang.Long.parseLong.
     */
    private String Long;
    private String y_proj;
    private String x_proj;
    private String type;
    private String User_Name;
    private String PointID;
    private String ActionTaken;
    private String Days;
    private String SelectedHumanID;
    private String SelectedHumanItem;
    private String SelectedActionTakenItem;
    private String SelectedActionID;
    private String FetchUsername;
    private String BeatList;
    private String BeatID;
    private String SelectedBeat;
    private String PatrolDate;
    private String PatrolDistance;
    private String PatrolTime;

    /**
     * MarkerVal is declared after its accessors, which Java allows; it reads 0 until setMarkerVal
     * is called.
     */
    public int getMarkerVal() {
        return MarkerVal;
    }

    public void setMarkerVal(int _markerVal) {
        MarkerVal = _markerVal;
    }

    private int MarkerVal;


    /**
     * Leaves every field at its default: null for Strings, 0 for _id, count and MarkerVal.
     */
    public Contact(){

    }
    /**
     * Fills only the login-related fields, so every selection, patrol and impact field stays null
     * until its setter runs. Callers must pass arguments in this order: id, name, description,
     * range name, user id, user name, password.
     */
    public Contact(int id, String name, String Discription, String RangeName,  String Userid, String Username, String Password){
        this._id = id;
        this._name = name;
        this._Discription = Discription;
        this._RangeName = RangeName;
        this._Userid = Userid;
        this._Username = Username;
        this._Password = Password;
    }
    /**
     * Sets only name and description; _id stays 0 and every other String stays null.
     */
    public Contact(String name, String _Discription)
    {
        this._name = name;
        this._Discription = _Discription;
    }

    public int getID(){
        return this._id;
    }

    public void setID(int id){
        this._id = id;
    }

    public String getName(){
        return this._name;
    }


    public void setName(String name){
        this._name = name;
    }

    public String getDiscription(){
        return this._Discription;
    }

    public void setDiscription(String Discription){
        this._Discription = Discription;
    }

    public String getRangeName(){
        return this._RangeName;
    }

    public void setRangeName(String RangeName){
        this._RangeName = RangeName;
    }

    /**
     * getPassword and setPassword use _Password, a separate field from _UserPassword behind
     * get_UserPassword, so setting one does not change the other.
     */
    public String getPassword()
    {
        return this._Password;
    }
    public void setPassword(String Password)
    {
        this._Password = Password;
    }
    public String getUsername()
    {
        return this._Username;
    }
    public void setUsername(String Username)
    {
        this._Username = Username;
    }
    public String getUserid()
    {
        return this._Userid;
    }
    public void setUserid(String Userid)
    {
        this._Userid = Userid;
    }
    /**
     * The ids SID, DID and RID sit beside the _SelectedState, _SelectedDivision and _SelectedRange
     * strings. Each is set on its own, so nothing here keeps an id in step with its selected name.
     */
    private String SID;
    private String _SelectedState;
    private String DID;
    private String _SelectedDivision;
    private String RID;
    private String _SelectedRange;
    private String _SelectedUsername;
    private String _UserPassword;
    public String getSelectedState()
    {
        return this._SelectedState;
    }
    public void setSelectedState(String SelectedState)
    {
        this._SelectedState = SelectedState;
    }
    public String getSID()
    {
        return this.SID;
    }
    public void setSID(String newSID) {
        this.SID = newSID;
    }
    public String getSelectedDivision()
    {
        return this._SelectedDivision;
    }
    public void setSelectedDivision(String SelectedDivision)
    {
        this._SelectedDivision = SelectedDivision;
    }
    public String getDID(){return this.DID;}
    public void setDID(String newDID){this.DID = newDID;}
    public String getSelectedRange()
    {
        return this._SelectedRange;
    }
    public void setSelectedRange(String SelectedRange)
    {
        this._SelectedRange = SelectedRange;
    }
    public String getRID(){return this.RID;}
    public void setRID(String newRID){this.RID = newRID;}
    public String getSelectedUsername()
    {
        return this._SelectedUsername;
    }
    public void setSelectedUsername(String SelectedUsername)
    {
        this._SelectedUsername= SelectedUsername;
    }
    public String get_UserPassword()
    {
        return this._UserPassword;
    }
    public void set_UserPassword(String UserPassword)
    {
        this._UserPassword= UserPassword;
    }
    public String getLTime()
    {
        return this._LTime;
    }
    public void setLTime(String LTime)
    {
        this._LTime= LTime;
    }

    public String getLDate()
    {
        return this._LDate;
    }
    public void setLDate(String LDate)
    {
        this._LDate= LDate;
    }
    /**
     * count is the only int among these one-line accessors; the rest store and return String
     * references unchanged.
     */
    public int getCount() { return this.count; }
    public void setCount(int newcount) {this.count=newcount;}
    public String getHumanimpactname() { return this.humanimpactname; }
    public void setHumanimpactname(String _humanimpactname) {this.humanimpactname=_humanimpactname;}
    public String getHumanimpactid() { return this.humanimpactid; }
    public void setHumanimpactid(String _humanimpactid) {this.humanimpactid=_humanimpactid;}
    public String getActionTakenDescription() { return this.ActionTakenDescription; }
    public void setActionTakenDescription(String _actionTakenDescription) {this.ActionTakenDescription=_actionTakenDescription;}
    public String getActionTakenID() { return this.ActionTakenID; }
    public void setActionTakenID(String _actionTakenID) {this.ActionTakenID=_actionTakenID;}
    public String getPatrol_UID() { return this.Patrol_UID; }
    public void setPatrol_UID(String patrol_UID) {this.Patrol_UID=patrol_UID;}
    public String getImDate() { return this.ImDate; }
    public void setImDate(String _imDate) {this.ImDate=_imDate;}
    public String getImTime() { return this.ImTime; }
    public void setImTime(String _imTime) {this.ImTime=_imTime;}
    public String getHuman_Impact() { return this.Human_Impact; }
    public void setHuman_Impact(String _human_Impact) {this.Human_Impact=_human_Impact;}
    public String getTime_Elapsed() { return this.Time_Elapsed; }
    public void setTime_Elapsed(String _time_Elapsed) {this.Time_Elapsed=_time_Elapsed;}
    public String getLat() { return this.Lat; }
    public void setLat(String _lat) {this.Lat=_lat;}
    public String getLong() { return this.Long; }
    public void setLong(String _aLong) {this.Long=_aLong;}
    public String getY_proj() { return this.y_proj; }
    public void setY_proj(String _y_proj) {this.y_proj=_y_proj;}
    public String getX_proj() { return this.x_proj; }
    public void setX_proj(String _x_proj) {this.x_proj=_x_proj;}
    public String getType() { return this.type; }
    public void setType(String _type) {this.type=_type;}
    public String getUser_Name() { return this.User_Name; }
    public void setUser_Name(String _user_Name) {this.User_Name=_user_Name;}
    public String getPointID() { return this.PointID; }
    public void setPointID(String _pointID) {this.PointID=_pointID;}
    public String getActionTaken() { return this.ActionTaken; }
    public void setActionTaken(String _actionTaken) {this.ActionTaken=_actionTaken;}
    public String getDays() { return this.Days; }
    public void setDays(String newdays) {this.Days = newdays;}
    public String getSelectedHumanID() { return this.SelectedHumanID; }
    public void setSelectedHumanID(String _selectedHumanID) {this.SelectedHumanID=_selectedHumanID;}
    public String getSelectedHumanItem() { return this.SelectedHumanItem; }
    public void setSelectedHumanItem(String _selectedHumanItem) {this.SelectedHumanItem=_selectedHumanItem;}
    public String getSelectedActionTakenItem() { return this.SelectedActionTakenItem; }
    public void setSelectedActionTakenItem(String _selectedActionTakenItem) {this.SelectedActionTakenItem=_selectedActionTakenItem;}
    public String getSelectedActionID() { return this.SelectedActionID; }
    public void setSelectedActionID(String _selectedActionID) {this.SelectedActionID=_selectedActionID;}
    public String getFetchUsername() {return this.FetchUsername;}
    public void setFetchUsername(String _fetchUsername) {this.FetchUsername=_fetchUsername;}
    public String getBeatList() {return this.BeatList;}
    public void setBeatList(String _beatList) {this.BeatList=_beatList;}
    public String getBeatID() {return this.BeatID;}
    public void setBeatID(String _beatID) {this.BeatID=_beatID;}
    public String getSelectedBeat() {return this.SelectedBeat;}
    public void setSelectedBeat(String _selectedBeat) {this.SelectedBeat=_selectedBeat;}
    public String getPatrolDate() {return this.PatrolDate;}
    public void setPatrolDate(String _patrolDate) {this.PatrolDate=_patrolDate;}
    public String getPatrolDistance() {return this.PatrolDistance;}
    public void setPatrolDistance(String _patrolDistance) {this.PatrolDistance=_patrolDistance;}
    public String getPatrolTime() {return this.PatrolTime;}
    public void setPatrolTime(String _patrolTime) {this.PatrolTime=_patrolTime;}
}
