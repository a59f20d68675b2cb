/*
 * Holds one filter's name, a list of thumbnail strings, a list of urlObj entries and a click flag.
 * Its getters and setters store and return the given list references without copying them, and
 * toString prints all four fields.
 */
package com.lorlaren.proedits.filter;

import com.lorlaren.proedits.model.urlObj;

import java.util.ArrayList;
import java.util.List;

public class MyFilterPojo {


 private String filterName;
 private List<String> thumbimage;
 private ArrayList<urlObj> filterurlObjaryList;
 /**
  * A plain boolean, so it stays false until setFilterclick is called.
  */
 private  boolean isFilterclick;

  public List<String> getThumbimage() {
  return thumbimage;
 }

 public void setThumbimage(List<String> thumbimage) {
  this.thumbimage = thumbimage;
 }
 
 public String getFilterName() {
  return filterName;
 }

 public void setFilterName(String filterName) {
  this.filterName = filterName;
 }

 public ArrayList<urlObj> getFilterurlObjaryList() {
  return filterurlObjaryList;
 }

 public void setFilterurlObjaryList(ArrayList<urlObj> filterurlObjaryList) {
  this.filterurlObjaryList = filterurlObjaryList;
 }

 public boolean isFilterclick() {
  return isFilterclick;
 }

 public void setFilterclick(boolean filterclick) {
  isFilterclick = filterclick;
 }


 @Override
 public String toString() {
  return "MyFilterPojo{" +
          "filterName='" + filterName + '\'' +
          ", thumbimage=" + thumbimage +
          ", filterurlObjaryList=" + filterurlObjaryList +
          ", isFilterclick=" + isFilterclick +
          '}';
 }
}
