/*
 * Plain holder for one course entry: id, title, icon and image references, short text, problem
 * text, detail and tutor URLs, add and expiry times, and a percent. All are stored as strings,
 * with no conversion in any accessor.
 */
package com.branovia.m.bean;

public class MycourseInfo {

    private String id;
    private String title;
    private String skillicon;
    /**
     * Capitalised because short is a Java keyword and cannot be used as a field name; the
     * accessors are getShort and setShort.
     */
    private String Short;
    private String problem;
    private String limage;



    private String detailurl;
    private String tutorurl;
    private String addtime;
    private String 	expiretime;
    /**
     * percent is a String, so any numeric use, such as drawing progress, needs parsing first; a
     * null or non-numeric value has to be handled by the caller.
     */
    private String 	percent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSkillicon() {
        return skillicon;
    }

    public void setSkillicon(String skillicon) {
        this.skillicon = skillicon;
    }

    public String getShort() {
        return Short;
    }

    /**
     * The parameter is named aShort, so this assignment can reach the field without a this.
     * prefix.
     */
    public void setShort(String aShort) {
        Short = aShort;
    }

    public String getProblem() {
        return problem;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public String getLimage() {
        return limage;
    }

    public void setLimage(String limage) {
        this.limage = limage;
    }

    public String getDetailurl() {
        return detailurl;
    }

    public void setDetailurl(String detailurl) {
        this.detailurl = detailurl;
    }

    public String getTutorurl() {
        return tutorurl;
    }

    public void setTutorurl(String tutorurl) {
        this.tutorurl = tutorurl;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getExpiretime() {
        return expiretime;
    }

    public void setExpiretime(String expiretime) {
        this.expiretime = expiretime;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }
}
