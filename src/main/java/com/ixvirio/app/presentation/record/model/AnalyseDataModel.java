/*
 * Holds the four sections of the analysis report, each reached through a getter. The fields are
 * private and have no setters or constructor, so they get values only by reflection, as a JSON
 * parser sets them. Every section has level, level_str, percent and total. Habit and love also
 * carry analyse_tip and a stat list, risk carries a stat list without a tip, and expression
 * carries neither.
 */
package com.ixvirio.app.presentation.record.model;

import java.util.List;

/**
 * The analysis report of the recorded days: good habits, love, risk of breaking up and recent
 * performance. Level 1 low, 2 middle, 3 high (RecordLoveApi.ANALYSE_LEVEL_*).
 */
public class AnalyseDataModel {

    /**
     * Each section stays null until the data sets it, so callers should check for null before
     * reading its fields.
     */
    private HabitBean habit;
    private LoveBean love;
    private RiskBean risk;
    private ExpressionBean expression;

    public HabitBean getHabit() {
        return habit;
    }

    public LoveBean getLove() {
        return love;
    }

    public RiskBean getRisk() {
        return risk;
    }

    public ExpressionBean getExpression() {
        return expression;
    }

    /**
     * Good habits (pids 101..108).
     */
    public static class HabitBean {
        private int level;
        private String level_str;
        private String analyse_tip;
        private float percent;
        private int total;
        /**
         * One entry per pid with its count in num.
         */
        private List<StatBean> stat;

        public int getLevel() {
            return level;
        }

        public String getLevel_str() {
            return level_str;
        }

        public String getAnalyse_tip() {
            return analyse_tip;
        }

        public float getPercent() {
            return percent;
        }

        public int getTotal() {
            return total;
        }

        /**
         * Returns the list itself rather than a copy, so a caller that changes it changes the
         * model.
         */
        public List<StatBean> getStat() {
            return stat;
        }

        /**
         * A pid and its num; StatBeanX and StatBeanXX have the same shape but are separate
         * classes, so each section's list has its own type.
         */
        public static class StatBean {
            private int pid;
            private int num;

            public int getPid() {
                return pid;
            }

            public int getNum() {
                return num;
            }
        }
    }

    /**
     * Love (pid 201).
     */
    public static class LoveBean {
        private int level;
        private String level_str;
        private String analyse_tip;
        private float percent;
        private int total;
        private List<StatBeanX> stat;

        public int getLevel() {
            return level;
        }

        public String getLevel_str() {
            return level_str;
        }

        public String getAnalyse_tip() {
            return analyse_tip;
        }

        public float getPercent() {
            return percent;
        }

        public int getTotal() {
            return total;
        }

        public List<StatBeanX> getStat() {
            return stat;
        }

        public static class StatBeanX {
            private int pid;
            private int num;

            public int getPid() {
                return pid;
            }

            public int getNum() {
                return num;
            }
        }
    }

    /**
     * Risk of breaking up (pids 301, 302).
     */
    public static class RiskBean {
        /**
         * Unlike habit and love, risk has no analyse_tip.
         */
        private int level;
        private String level_str;
        private float percent;
        private int total;
        private List<StatBeanXX> stat;

        public int getLevel() {
            return level;
        }

        public String getLevel_str() {
            return level_str;
        }

        public float getPercent() {
            return percent;
        }

        public int getTotal() {
            return total;
        }

        public List<StatBeanXX> getStat() {
            return stat;
        }

        public static class StatBeanXX {
            private int pid;
            private int num;

            public int getPid() {
                return pid;
            }

            public int getNum() {
                return num;
            }
        }
    }

    /**
     * Recent performance; total is the number of days recorded in a row.
     */
    public static class ExpressionBean {
        /**
         * Expression has no stat list, only the four shared fields.
         */
        private int level;
        private String level_str;
        private float percent;
        private int total;

        public int getLevel() {
            return level;
        }

        public String getLevel_str() {
            return level_str;
        }

        public float getPercent() {
            return percent;
        }

        public int getTotal() {
            return total;
        }
    }
}
