/*
 * Test entity with an Integer key; every field uses a wrapper type, so a database null stays null
 * instead of becoming 0 or false, which StandardDAOImplTest checks for age and cost.
 */
package com.calbedor.cis4.rdb;

import java.util.Date;

/** A test entity with an Integer key; also the bean that StandardDAOImpl.select fills. */
public class Person {
	private Integer id;
	private String name;
	private Integer age;
	private Double score;
	private Boolean active;
	private Date born;
	/**
	 * RdbBase never seeds this field; it is filled only when a query aliases a column as cost.
	 */
	private Long cost;

	public Integer getId() { return id; }
	public void setId(Integer id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public Integer getAge() { return age; }
	public void setAge(Integer age) { this.age = age; }
	public Double getScore() { return score; }
	public void setScore(Double score) { this.score = score; }
	public Boolean getActive() { return active; }
	public void setActive(Boolean active) { this.active = active; }
	public Date getBorn() { return born; }
	public void setBorn(Date born) { this.born = born; }
	public Long getCost() { return cost; }
	public void setCost(Long cost) { this.cost = cost; }
}
