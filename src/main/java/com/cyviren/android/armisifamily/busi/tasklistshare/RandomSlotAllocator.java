/*
 * Places boxes at random, non-overlapping positions inside a width-by-height area. allocateSlot
 * draws a candidate top-left corner and checks it against every rectangle recorded by
 * markOccupied, retrying recursively on a clash. It does not record what it returns, so callers
 * must mark each placed box themselves before asking for the next one. Every public method is
 * synchronized on the instance, which also guards the shared retry counter.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RandomSlotAllocator
{

    public RandomSlotAllocator(int i, int j)
    {
        occupied = null;
        width = 0;
        height = 0;
        attemptCount = 0;
        occupied = new ArrayList();
        width = i;
        height = j;
    }

    // Picks a random position for an i x j box that does not overlap any occupied slot;
    // retries until attemptCount exceeds 10, then gives up with null.
    public synchronized int[] allocateSlot(int i, int j)
    {
        attemptCount = 1 + attemptCount;
        Random random = new Random();
        // nextInt requires a positive bound, so the box must be strictly narrower and shorter than
        // the area; x falls in 0..width-i-1.
        int k = random.nextInt(width - i);
        Random random1 = new Random();
        int l = random1.nextInt(height - j);
        int i1 = occupied.size();
        boolean flag = true;
        int j1 = 0;
        while(j1 < i1) 
        {
            int k1 = ((int[])occupied.get(j1))[0];
            int l1 = ((int[])occupied.get(j1))[1];
            // The x spans are compared first, and y is checked only when they intersect, so a
            // clash needs overlap on both axes.
            if(overlaps(k1, k1 + l1, k, k + i))
            {
                int i2 = ((int[])occupied.get(j1))[2];
                int k2 = ((int[])occupied.get(j1))[3];
                if(overlaps(i2, k2 + i2, l, l + j))
                {
                    flag = false;
                    break;
                }
            }
            j1++;
        }
        if(flag)
        {
            // The counter is reset both on success and on giving up, so each new request starts
            // with a fresh budget of eleven draws.
            attemptCount = 0;
            return new int[] {
                k, l
            };
        } else
        {
            if(attemptCount > 10)
            {
                attemptCount = 0;
                return null;
            }
            else
                return allocateSlot(i, j);
        }
    }

    /**
     * Treats [i, j) and [k, l) as half-open spans. For 0..10 against 10..20, 0<20 is true but
     * 10>10 is false, so touching edges do not count as overlap.
     */
    public synchronized boolean overlaps(int i, int j, int k, int l)
    {
        return i < l && j > k;
    }

    // Stored as {x, width, y, height}
    public synchronized void markOccupied(int i, int j, int k, int l)
    {
        int ai[] = {
            i, j, k, l
        };
        occupied.add(ai);
    }

    public synchronized int randomInRange(int i, int j)
    {
        Random random = new Random();
        // For i=2 and j=5, nextInt(5) yields 0..4, which mod 4 gives 0..3, so the result lies in
        // 2..5; j must be positive.
        return i + random.nextInt(j) % ((j - i) + 1);
    }

    private List occupied;
    private int width;
    private int height;
    private int attemptCount;
}
