/*
 * Carries a school's name and id as two public strings with no accessors.
 */
package com.ralmelor.elves.Bean;

/**
 * 学校（名称与编号）
 */
public class SchoolBean {
    public String schoolName;
    public String schoolId;
}
