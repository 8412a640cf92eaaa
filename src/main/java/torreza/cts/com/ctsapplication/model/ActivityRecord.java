/*
 * Immutable holder for four strings of one gate activity (container number, activity code, date
 * and time), set once in the constructor and read through getters; date and time stay plain text
 * and are never parsed.
 */
package torreza.cts.com.ctsapplication.model;

/**
 * One gate activity of a container, as a row of ActivityAdapter shows it.
 */
public class ActivityRecord {

    private final String containerNumber;
    private final String activityCode;
    private final String activityDate;
    private final String activityTime;

    /**
     * No argument is checked, so nulls or badly formed values are stored as given and returned
     * unchanged.
     */
    public ActivityRecord(String containerNumber, String activityCode, String activityDate, String activityTime) {
        this.containerNumber = containerNumber;
        this.activityCode = activityCode;
        this.activityDate = activityDate;
        this.activityTime = activityTime;
    }

    public String getContainerNumber() {
        return containerNumber;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public String getActivityDate() {
        return activityDate;
    }

    public String getActivityTime() {
        return activityTime;
    }
}
