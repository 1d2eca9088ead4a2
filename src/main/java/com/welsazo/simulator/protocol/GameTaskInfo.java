package com.welsazo.simulator.protocol;

import java.io.Serializable;

/**
 * The game a download task is for; kept with its task.
 */
public class GameTaskInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String mGameID, mGameName, mImageUrl;
	public float mRating;
	public int mNumOfButton, mBplusX;
}
