/*
 * Two static strings whose values equal the names of two CarInfo fields.
 */
package com.talvevo.baoduo.entity;

public class CarsStatus {
   public static String CreateTime="CreateTime";
   public static String EndTime="InsureEndDateExpiring";

}
