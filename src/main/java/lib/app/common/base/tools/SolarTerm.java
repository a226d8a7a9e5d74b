package lib.app.common.base.tools;

import java.util.Date;

/** One solar term: its moment as China Standard Time wall clock held in GMT millis. */
public class SolarTerm {
    public Date date;
}
