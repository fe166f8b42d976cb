/*
 * Holds a report's success flag, which may be null, and a message.
 */
package FenveVel.sYJqqutR.gkuqaIATi.MaxAlehFCq.records;

public class ReportOutcome {
    public Boolean success;

    public String message;

    public ReportOutcome() {

    }

}
