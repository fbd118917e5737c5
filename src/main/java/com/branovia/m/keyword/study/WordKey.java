/*
 * Tracks one word's progress through its question checkpoints. The constructor files each question
 * by mod into a six-slot array, shuffles its options, and starts at status 0, or at 1 for review
 * words. The caller reports each answer through onCompleteExecThisTime: a mistake is only counted
 * against the current status, while a correct answer advances through getNextStatus, which skips
 * slots that have no question. willLoop turns false once advancing moves past status 5, and
 * getMistakes reports the per-status counts.
 */
package com.branovia.m.keyword.study;

import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 单词一次执行快照信息
 * <p/>
 * 检测点:
 * ##初始状态 0
 * ##英释中选择题 enzh 1
 * ##中译英选择题 zhen 2
 * ##单词听音选择题 audioen 3
 * ##书写单词选择题 write 4
 * ##更多用法 synonyms 5
 */
public class WordKey {

    public WordExecListInfo.DataEntity.TestingEntity[] getCheckPoint() {
        return checkPoint;
    }

    /**
     * Indexed by status 0 to 5. Slot 0 stays null because no mod maps to it, and if two questions
     * share a mod, the later one wins.
     */
    private WordExecListInfo.DataEntity.TestingEntity[] checkPoint = {null, null, null, null, null, null};

    public boolean willLoop = true;


    public WordExecListInfo.DataEntity getWordDataInfo() {
        return wordDataInfo;
    }

    private WordExecListInfo.DataEntity wordDataInfo;
    private int currStatus = 0;

    public WordKey(WordExecListInfo.DataEntity wordDataInfo) {
        this.wordDataInfo = wordDataInfo;

        // Review words skip the initial state 0 and go straight to checkpoint 1.
        if ("1".equals(wordDataInfo.getReview())) {
            currStatus = 1;
        }

        List<WordExecListInfo.DataEntity.TestingEntity> testingEntityList = wordDataInfo.getTesting();
        int testLength = testingEntityList.size();
        for (int i = 0; i < testLength; i++) {
            String modName = testingEntityList.get(i).getMod();

            // Shuffles the option list in place, so any view that later shows this list sees the
            // shuffled order.
            Collections.shuffle(testingEntityList.get(i).getList());

            if ("enzh".equals(modName)) {
                checkPoint[1] = testingEntityList.get(i);
            } else if ("zhen".equals(modName)) {
                checkPoint[2] = testingEntityList.get(i);
            } else if ("audioen".equals(modName)) {
                checkPoint[3] = testingEntityList.get(i);
            } else if ("write".equals(modName)) {
                checkPoint[4] = testingEntityList.get(i);
            } else if ("synonyms".equals(modName)) {
                checkPoint[5] = testingEntityList.get(i);
            }
        }

    }

    /**
     * One counter per status, sized to match checkPoint.
     */
    private int[] mistakeCount = new int[6];

    public void setCurrStatus(int flag) {
        currStatus = flag;
    }

    public void onCompleteExecThisTime(boolean isMistake) {
        // A mistake leaves currStatus unchanged, so the same checkpoint stays current until it is
        // answered correctly.
        if (isMistake) mistakeCount(currStatus);
        else getNextStatus();
    }

    /**
     * 获取下轮要使用的 检测点
     *
     * @return 下一个检测点
     */
    private int getNextStatus() {
        switch (currStatus) {
            case 0:
                currStatus = 1;
                break;
            case 1:
                // The parity of a random int picks 2 or 3 with roughly equal odds. A negative odd
                // r gives r % 2 == -1, which also falls through to 3.
                int r = (new Random() {
                }).nextInt();
                if (r % 2 == 0) currStatus = 2;
                else currStatus = 3;
                break;
            case 2:
                // Any earlier mistake on this checkpoint routes through write (4); otherwise 4 is
                // skipped. For example, mistakeCount[2] == 1 leads to 4.
                if (mistakeCount[2] > 0)
                    currStatus = 4;
                else
                    currStatus = 5;
                break;
            case 3:
                if (mistakeCount[3] > 0)
                    currStatus = 4;
                else
                    currStatus = 5;
                break;
            case 4:
                currStatus = 5;
                break;
            case 5:
                willLoop = false;
                return currStatus;
            // A status outside 0 to 5 set through setCurrStatus falls through here, and then
            // indexing checkPoint throws for values above 5 or below 0.
            default:
                break;
        }
        // An empty slot triggers another step. Every path ends at case 5, which returns, so the
        // recursion stops. For example, if status 2 is answered cleanly and there is no synonyms
        // question, the next step goes 5, then case 5, where willLoop becomes false and 5 is
        // returned.
        if (checkPoint[currStatus] == null) {
            return getNextStatus();
        }
        return currStatus;
    }

    public int getCurrStatus() {
        return currStatus;
    }

    /**
     * 对当前测试题的记录 +=error
     *
     * @param status 检测点
     * @return 该检测点的错误次数
     */
    private int mistakeCount(int status) {
        // The pre-increment returns the new count, which is 1 on the first mistake.
        return ++mistakeCount[status];
    }

    /**
     * Joins all six counts, each followed by a comma, including a trailing one; for example,
     * "0,2,0,1,0,0,".
     */
    public String getMistakes() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mistakeCount.length; i++) {
            sb.append(mistakeCount[i]);
            sb.append(',');
        }
        return sb.toString();
    }
}
