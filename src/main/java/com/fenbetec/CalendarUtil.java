/*
 * Static helpers build Calendar objects in the default time zone and locale to answer month-length
 * and weekday questions, and turn a "yyyy.MM.dd" string or a Date into a Calendar.
 */
package com.fenbetec;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Function : Calendar工具类
 */
public class CalendarUtil {

    /**
     * 获取某月总天数
     */
    public static int getDayOfMaonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, so the one-based month is shifted down; the day is
        // pinned to 1 so the month can't roll over before its maximum is read, and a leap-year
        // February gives 29.
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取日期在星期几
     */
    public static int getDayOfWeek(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day);
        // Returns Calendar's weekday constant, 1 for Sunday through 7 for Saturday.
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 将日期字符串转换为Calendar对象
     */
    public static Calendar getDayCalendar(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
            calendar.setTime(formatter.parse(date));
            return calendar;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将Date转换为Calendar对象
     */
    public static Calendar convertDate2Calendar(Date currentDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        return calendar;
    }
}
