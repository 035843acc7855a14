/*
 * Tracks the radar grid's slots: a fixed capacity, the ServerItem stored per slot, a random
 * permutation giving the order slots are handed out, and how many are filled. The next free slot
 * is read from showIdex[foundNum].
 */
package com.beldevo.ui;

import com.beldevo.server.MultiCastInfo;
import com.beldevo.server.ServerItem;

import java.util.Vector;

class ShowDevInfo
{
	public interface UpdateDeviceInterface{
		public void UpdateDeviceInfo(MultiCastInfo multiCastInfo);
	}

	public int capacityNum;
	public ServerItem[] castInfo;
	public int[] showIdex;
	public int foundNum;

	public ShowDevInfo(int capacityNum)
	{
		this.capacityNum = capacityNum;
		castInfo = new ServerItem[capacityNum];
		showIdex = getRandom(capacityNum);// 得到随机索引序列
		foundNum = 0;
	}

	/**
	 * Builds the permutation by drawing 0..n-1 at random and redrawing duplicates, so each index
	 * appears exactly once; n = 0 yields an empty array.
	 */
	private int[] getRandom(int n)
	{
		// 生成随机数数组
		int[] randoms = new int[n];
		Vector<Integer> vector = new Vector<Integer>();
		// 遍历
		for (int i = 0; i < n; i++)
		{
			int random = (int) (Math.random() * n);// 0~n-1的随机数
			while (vector.contains(random))
			{
				random = (int) (Math.random() * n);
			}
			vector.add(random);
			randoms[i] = random;

		}
		return randoms;
	}

}
