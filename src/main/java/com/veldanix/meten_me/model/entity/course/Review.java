/*
 * Describes one review item of a lesson: its type, content name and id, the related material, a
 * score and lock and completion flags. All fields are plain values that are stored and returned as
 * given, with no checks.
 */
package com.veldanix.meten_me.model.entity.course;

public class Review {

	private boolean isVideo;
	/**
	 * Defaults to 0 until it is set, so a score of 0 cannot by itself be told apart from an item
	 * that was never scored.
	 */
	private float score;

	private boolean isUnlock;//是否解锁
	/**
	 * Independent of isUnlock: nothing here stops an item from being marked complete while it is
	 * still locked.
	 */
	private boolean isComplete;//复习是否完成

	private int reviewTypeId;//复习内容id
	private int reviewType;//复习类型
	private String reviewTypeName;//复习内容名称
	/**
	 * Stored separately from materialUrl; nothing checks that the id and the URL refer to the same
	 * material.
	 */
	private int materialId;
	private String materialUrl;
	private int lessonId;//课id

	public int getLessonId() {
		return lessonId;
	}

	public void setLessonId(int lessonId) {
		this.lessonId = lessonId;
	}

	public int getReviewTypeId() {
		return reviewTypeId;
	}

	public void setReviewTypeId(int reviewTypeId) {
		this.reviewTypeId = reviewTypeId;
	}

	public int getReviewType() {
		return reviewType;
	}

	public void setReviewType(int reviewType) {
		this.reviewType = reviewType;
	}

	public String getReviewTypeName() {
		return reviewTypeName;
	}

	public void setReviewTypeName(String reviewTypeName) {
		this.reviewTypeName = reviewTypeName;
	}

	public boolean isVideo() {
		return isVideo;
	}

	public void setVideo(boolean video) {
		isVideo = video;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public boolean isUnlock() {
		return isUnlock;
	}

	public void setUnlock(boolean unlock) {
		isUnlock = unlock;
	}

	public boolean isComplete() {
		return isComplete;
	}

	public void setComplete(boolean complete) {
		isComplete = complete;
	}

	public int getMaterialId() {
		return materialId;
	}

	public void setMaterialId(int materialId) {
		this.materialId = materialId;
	}

	public String getMaterialUrl() {
		return materialUrl;
	}

	public void setMaterialUrl(String materialUrl) {
		this.materialUrl = materialUrl;
	}
}
