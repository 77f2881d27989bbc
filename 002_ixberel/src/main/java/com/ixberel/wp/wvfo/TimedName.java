package com.ixberel.wp.wvfo;

/**
* A name together with a time and a counter.
*/
public class TimedName {

    public String name;
    public long time;
    /**
     * Starts at zero; the constructor sets only name and time.
     */
    public int count = 0;


    public TimedName(String name, long time){
        this.name = name;
        this.time = time;
    }

}
