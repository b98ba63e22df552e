/*
 * Models a layered result object. The outer CardInfoBean carries a succ flag, an integer code, a
 * msg string and a list of DataBean entries, and each DataBean repeats the same three status
 * fields around a single data value typed as Object. Data2Bean is a large flat record of String
 * fields, two Object fields and a list of Data3Bean records, which are themselves flat String
 * records. The classes are plain holders with getters and setters only. No code here links a
 * DataBean's data to Data2Bean, converts values, or checks that status fields agree between
 * levels.
 */
package com.dradador.gzpolice.bean;

import java.util.List;

/**
 * Has only the implicit public no-argument constructor, so a new instance starts with succ false,
 * code 0, and msg and data null. A caller reading getData() must allow for a null list as well as
 * an empty one.
 */
public class CardInfoBean {

    /**
     * This is the outer status triple; a DataBean inside data carries its own succ, code and msg.
     * Nothing here requires the two levels to match, so a true outer succ says nothing by itself
     * about any single entry.
     */
    private boolean succ;
    /**
     * Defaults to 0 when never set, which cannot be told apart here from an explicit 0.
     */
    private int code;
    private String msg;
    private List<DataBean> data;

    public boolean isSucc() {
        return succ;
    }

    public void setSucc(boolean succ) {
        this.succ = succ;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding to or removing from the result
     * changes this object.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference as is; later changes the caller makes to that list are
     * seen through getData().
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so instances can be made without an enclosing CardInfoBean. Each entry
     * is one element of the outer data list and has its own status fields.
     */
    public static class DataBean {

        /**
         * Defaults to false, so an entry whose status was never set reads the same as one that
         * reported failure.
         */
        private boolean succ;
        private int code;
        private String msg;
        /**
         * Declared as Object, so this type places no constraint on what it holds and has no tie to
         * Data2Bean. Code reading it has to test the runtime type and cast before use, and a wrong
         * cast fails with ClassCastException at that point.
         */
        private Object data;

        public boolean isSucc() {
            return succ;
        }

        public void setSucc(boolean succ) {
            this.succ = succ;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        /**
         * Returns the stored reference unchanged, so if it is a mutable object, changes made
         * through it affect this entry.
         */
        public Object getData() {
            return data;
        }

        /**
         * Overwrites any earlier value without checking its type, so a later call can replace,
         * say, a list with a single record.
         */
        public void setData(Object data) {
            this.data = data;
        }

        /**
         * A flat record whose fields are independent of each other: no accessor derives one field
         * from another, and every value is kept as text except yxqx and data, which are Object.
         * Several names here, such as dabh, gmsfzhm, xp and type, also appear in Data3Bean. The
         * two classes hold separate copies, and nothing keeps them in step.
         */
        public static class Data2Bean {

            /**
             * Every field in this list starts as null because the class has only the implicit
             * constructor, and each setter overwrites the old value without comparing it to the
             * new one.
             */
            private String csrq;
            private String gmsfzhm;
            private String jzrq;
            private String mz;
            private String qfdw;
            private String qfrq;
            private String xb;
            private String xm;
            /**
             * Not an enum: any string, including null, is accepted, and Data3Bean keeps its own
             * type field independently.
             */
            private String type;
            /**
             * Data3Bean also has an xp field; setting one never affects the other.
             */
            private String xp;
            private String zz;
            private String zt;
            /**
             * Typed Object rather than String like its neighbours, so getYxqx() hands back
             * whatever was stored, and callers must check its type before treating it as text.
             */
            private Object yxqx;
            private String zjhm;
            /**
             * A second untyped slot, distinct from the enclosing DataBean's data field even though
             * both are named data.
             */
            private Object data;
            /**
             * The only typed link from Data2Bean to Data3Bean. It is null until setData3BeanList
             * is called, and the getter returns this same list, not a copy.
             */
            private List<Data3Bean> data3BeanList;
            /**
             * Each field from here down has exactly one getter and one setter below, though the
             * accessors are listed in a different order from the declarations.
             */
            private String qldmdd;
            private String csdxzqhdm;
            private String pcsdm;
            private String hbhlx;
            /**
             * 户号
             */
            private String hh;
            /**
             * 宗教信仰
             */
            private String zjxy;
            private String xx;
            /**
             * 婚姻状况
             */
            private String hyzk;
            /**
             * 服务处所
             */
            private String fwcs;
            /**
             * 职业
             */
            private String zy;
            /**
             * 兵役状况
             */
            private String byzk;
            private String jtwfxwdm;
            private String xl;
            /**
             * 身高
             */
            private String sg;
            /**
             * 与户主关系
             */
            private String yhzgx;
            private String cym;
            private String gjxzqhdm;
            /**
             * 国籍代码
             */
            private String gjdm;

            private String zjcx;
            /**
             * 性别代码
             */
            private String xbdm;
            /**
             * MyDriverlicenseBean declares a field with this same name, but the two classes are
             * unrelated types and share nothing at run time.
             */
            private String ccfzjgdm;
            private String dabh;
            private String pcs;
            private String djzsxxdz;
            private String qtdzxxdz;
            private String yxjzrq;
            /**
             * 证件有效起始日期
             */
            private String yxqsrq;
            private String cclzrq;
            private String lbsyy;
            private String qryy;
            private String qrrq;
            private String lbssj;

            private String dzbm;
            private String qrblsj;
            private String qrblrxm;
            private String hzxm;
            private String sfzmhm;
            /**
             * 违法地点（交通违法违章）
             */
            private String wfdd;
            /**
             * 违法时间（交通违法违章）
             */
            private String wfsj;

            /**
             * Like every getter in Data2Bean, this returns null until the matching setter has been
             * called.
             */
            public String getCsrq() {
                return csrq;
            }

            /**
             * Like every setter here, this stores the argument as given, with no trimming or
             * format check. It returns nothing, so calls cannot be chained.
             */
            public void setCsrq(String csrq) {
                this.csrq = csrq;
            }

            public String getGmsfzhm() {
                return gmsfzhm;
            }

            public void setGmsfzhm(String gmsfzhm) {
                this.gmsfzhm = gmsfzhm;
            }

            public String getJzrq() {
                return jzrq;
            }

            public void setJzrq(String jzrq) {
                this.jzrq = jzrq;
            }

            public String getMz() {
                return mz;
            }

            public void setMz(String mz) {
                this.mz = mz;
            }

            public String getQfdw() {
                return qfdw;
            }

            public void setQfdw(String qfdw) {
                this.qfdw = qfdw;
            }

            public String getQfrq() {
                return qfrq;
            }

            public void setQfrq(String qfrq) {
                this.qfrq = qfrq;
            }

            public String getXb() {
                return xb;
            }

            public void setXb(String xb) {
                this.xb = xb;
            }

            public String getXm() {
                return xm;
            }

            public void setXm(String xm) {
                this.xm = xm;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getXp() {
                return xp;
            }

            public void setXp(String xp) {
                this.xp = xp;
            }

            public String getZz() {
                return zz;
            }

            public void setZz(String zz) {
                this.zz = zz;
            }

            public String getZt() {
                return zt;
            }

            public void setZt(String zt) {
                this.zt = zt;
            }

            public Object getYxqx() {
                return yxqx;
            }

            /**
             * Accepts any object, so a String, a number or a structured value can all be stored
             * here and read back unchanged.
             */
            public void setYxqx(Object yxqx) {
                this.yxqx = yxqx;
            }

            public String getZjhm() {
                return zjhm;
            }

            public void setZjhm(String zjhm) {
                this.zjhm = zjhm;
            }

            /**
             * Returns this record's own data slot, not the enclosing DataBean's; the two are set
             * separately.
             */
            public Object getData() {
                return data;
            }

            public void setData(Object data) {
                this.data = data;
            }

            public String getCcfzjgdm() {
                return ccfzjgdm;
            }

            public void setCcfzjgdm(String ccfzjgdm) {
                this.ccfzjgdm = ccfzjgdm;
            }

            public String getCclzrq() {
                return cclzrq;
            }

            public void setCclzrq(String cclzrq) {
                this.cclzrq = cclzrq;
            }

            public String getDabh() {
                return dabh;
            }

            public void setDabh(String dabh) {
                this.dabh = dabh;
            }

            public String getDjzsxxdz() {
                return djzsxxdz;
            }

            public void setDjzsxxdz(String djzsxxdz) {
                this.djzsxxdz = djzsxxdz;
            }

            public String getGjdm() {
                return gjdm;
            }

            public void setGjdm(String gjdm) {
                this.gjdm = gjdm;
            }

            public String getJtwfxwdm() {
                return jtwfxwdm;
            }

            public void setJtwfxwdm(String jtwfxwdm) {
                this.jtwfxwdm = jtwfxwdm;
            }

            /**
             * sfzmhm and gmsfzhm are two distinct fields with separate accessors; setting one
             * leaves the other unchanged.
             */
            public String getSfzmhm() {
                return sfzmhm;
            }

            public void setSfzmhm(String sfzmhm) {
                this.sfzmhm = sfzmhm;
            }

            public String getWfdd() {
                return wfdd;
            }

            public void setWfdd(String wfdd) {
                this.wfdd = wfdd;
            }

            /**
             * Returns the stored text as is; no time parsing or time-zone handling happens here.
             */
            public String getWfsj() {
                return wfsj;
            }

            public void setWfsj(String wfsj) {
                this.wfsj = wfsj;
            }

            public String getXbdm() {
                return xbdm;
            }

            public void setXbdm(String xbdm) {
                this.xbdm = xbdm;
            }

            public String getYxjzrq() {
                return yxjzrq;
            }

            public void setYxjzrq(String yxjzrq) {
                this.yxjzrq = yxjzrq;
            }

            public String getYxqsrq() {
                return yxqsrq;
            }

            public void setYxqsrq(String yxqsrq) {
                this.yxqsrq = yxqsrq;
            }

            public String getZjcx() {
                return zjcx;
            }

            public void setZjcx(String zjcx) {
                this.zjcx = zjcx;
            }

            public String getHh() {
                return hh;
            }

            public void setHh(String hh) {
                this.hh = hh;
            }

            public String getQryy() {
                return qryy;
            }

            public void setQryy(String qryy) {
                this.qryy = qryy;
            }

            public String getYhzgx() {
                return yhzgx;
            }

            public void setYhzgx(String yhzgx) {
                this.yhzgx = yhzgx;
            }

            public String getLbsyy() {
                return lbsyy;
            }

            public void setLbsyy(String lbsyy) {
                this.lbsyy = lbsyy;
            }

            public String getCym() {
                return cym;
            }

            public void setCym(String cym) {
                this.cym = cym;
            }

            public String getCsdxzqhdm() {
                return csdxzqhdm;
            }

            public void setCsdxzqhdm(String csdxzqhdm) {
                this.csdxzqhdm = csdxzqhdm;
            }

            public String getZjxy() {
                return zjxy;
            }

            public void setZjxy(String zjxy) {
                this.zjxy = zjxy;
            }

            public String getXx() {
                return xx;
            }

            public void setXx(String xx) {
                this.xx = xx;
            }

            public String getHyzk() {
                return hyzk;
            }

            public void setHyzk(String hyzk) {
                this.hyzk = hyzk;
            }

            public String getFwcs() {
                return fwcs;
            }

            public void setFwcs(String fwcs) {
                this.fwcs = fwcs;
            }

            public String getZy() {
                return zy;
            }

            public void setZy(String zy) {
                this.zy = zy;
            }

            public String getGjxzqhdm() {
                return gjxzqhdm;
            }

            public void setGjxzqhdm(String gjxzqhdm) {
                this.gjxzqhdm = gjxzqhdm;
            }

            public String getXl() {
                return xl;
            }

            public void setXl(String xl) {
                this.xl = xl;
            }

            /**
             * Returns text, so any numeric use needs parsing by the caller, and a null or empty
             * value must be handled there.
             */
            public String getSg() {
                return sg;
            }

            public void setSg(String sg) {
                this.sg = sg;
            }

            public String getByzk() {
                return byzk;
            }

            public void setByzk(String byzk) {
                this.byzk = byzk;
            }

            public String getHbhlx() {
                return hbhlx;
            }

            public void setHbhlx(String hbhlx) {
                this.hbhlx = hbhlx;
            }

            public String getQtdzxxdz() {
                return qtdzxxdz;
            }

            public void setQtdzxxdz(String qtdzxxdz) {
                this.qtdzxxdz = qtdzxxdz;
            }

            public String getQldmdd() {
                return qldmdd;
            }

            public void setQldmdd(String qldmdd) {
                this.qldmdd = qldmdd;
            }

            public String getPcsdm() {
                return pcsdm;
            }

            public void setPcsdm(String pcsdm) {
                this.pcsdm = pcsdm;
            }

            public String getHzxm() {
                return hzxm;
            }

            public void setHzxm(String hzxm) {
                this.hzxm = hzxm;
            }

            public String getQrblrxm() {
                return qrblrxm;
            }

            public void setQrblrxm(String qrblrxm) {
                this.qrblrxm = qrblrxm;
            }

            public String getQrblsj() {
                return qrblsj;
            }

            public void setQrblsj(String qrblsj) {
                this.qrblsj = qrblsj;
            }

            public String getDzbm() {
                return dzbm;
            }

            public void setDzbm(String dzbm) {
                this.dzbm = dzbm;
            }

            public String getLbssj() {
                return lbssj;
            }

            public void setLbssj(String lbssj) {
                this.lbssj = lbssj;
            }

            public String getQrrq() {
                return qrrq;
            }

            public void setQrrq(String qrrq) {
                this.qrrq = qrrq;
            }

            public String getPcs() {
                return pcs;
            }

            public void setPcs(String pcs) {
                this.pcs = pcs;
            }

            /**
             * Returns null, not an empty list, when never set, so callers iterating it need a null
             * check first.
             */
            public List<Data3Bean> getData3BeanList() {
                return data3BeanList;
            }

            /**
             * Stores the list reference without copying it, so a caller that keeps the list and
             * later edits it also edits this record's view.
             */
            public void setData3BeanList(List<Data3Bean> data3BeanList) {
                this.data3BeanList = data3BeanList;
            }

            /**
             * Static nested, so it can be built and filled without any Data2Bean; a Data2Bean
             * reaches its Data3Bean entries only through data3BeanList. All of its fields are
             * Strings, so the fields documented as masses, such as clzzl and clhdzzl, are kept as
             * text. They must be parsed before any arithmetic, and this class attaches no unit to
             * them.
             */
            public static class Data3Bean {

                private String cph;
                /**
                 * Independent of Data2Bean.type; an entry in the list may carry a different value
                 * from its owning record.
                 */
                private String type;
                /**
                 * 车辆品牌
                 */
                private String zwpp;
                private String fdjddjh;
                /**
                 * 有效止日期
                 */
                private String yxzrq;
                /**
                 * clwkcd, clwkgd and clwkkd are stored as text with no numeric check, so their
                 * setters accept an empty or non-numeric string.
                 */
                private String clwkcd;
                /**
                 * 车高
                 */
                private String clwkgd;
                private String clzbzl;
                private String hdzk;
                /**
                 * 车辆类型代码
                 */
                private String cllxdm;
                /**
                 * 使用性质代码
                 */
                private String syxzdm;
                private String clwkkd;
                /**
                 * 车辆总质量
                 */
                private String clzzl;
                /**
                 * 车辆核定载质量
                 */
                private String clhdzzl;
                /**
                 * 车辆牵引总质量
                 */
                private String clqyzzl;
                private String xxdz;
                /**
                 * 备注
                 */
                private String bz;

                /**
                 * 机动车所有人
                 */
                private String jdcsyr;
                /**
                 * 车辆识别代号
                 */
                private String clsbdh;
                /**
                 * djzbfrq and jszbfrq are both free text; nothing here orders or compares them.
                 */
                private String djzbfrq;
                private String jszbfrq;
                /**
                 * 档案编号
                 */
                private String dabh;
                /**
                 * 公民身份证件号码
                 */
                private String gmsfzhm;
                private String xp;
                private String txm;
                private String jg;
                /**
                 * 证件签发机关代码
                 */
                private String fzjgdm;

                /**
                 * Each Data3Bean getter returns null until its setter runs, because all fields
                 * start null and the class has only the implicit constructor.
                 */
                public String getCph() {
                    return cph;
                }

                public void setCph(String cph) {
                    this.cph = cph;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getZwpp() {
                    return zwpp;
                }

                public void setZwpp(String zwpp) {
                    this.zwpp = zwpp;
                }

                public String getFdjddjh() {
                    return fdjddjh;
                }

                public void setFdjddjh(String fdjddjh) {
                    this.fdjddjh = fdjddjh;
                }

                public String getYxzrq() {
                    return yxzrq;
                }

                public void setYxzrq(String yxzrq) {
                    this.yxzrq = yxzrq;
                }

                public String getClwkcd() {
                    return clwkcd;
                }

                public void setClwkcd(String clwkcd) {
                    this.clwkcd = clwkcd;
                }

                public String getClwkgd() {
                    return clwkgd;
                }

                public void setClwkgd(String clwkgd) {
                    this.clwkgd = clwkgd;
                }

                public String getClzbzl() {
                    return clzbzl;
                }

                public void setClzbzl(String clzbzl) {
                    this.clzbzl = clzbzl;
                }

                public String getHdzk() {
                    return hdzk;
                }

                public void setHdzk(String hdzk) {
                    this.hdzk = hdzk;
                }

                public String getCllxdm() {
                    return cllxdm;
                }

                public void setCllxdm(String cllxdm) {
                    this.cllxdm = cllxdm;
                }

                public String getSyxzdm() {
                    return syxzdm;
                }

                public void setSyxzdm(String syxzdm) {
                    this.syxzdm = syxzdm;
                }

                public String getClwkkd() {
                    return clwkkd;
                }

                public void setClwkkd(String clwkkd) {
                    this.clwkkd = clwkkd;
                }

                public String getClzzl() {
                    return clzzl;
                }

                /**
                 * Accepts any string, including null or text that does not parse as a number; any
                 * parsing or range checks happen outside this class.
                 */
                public void setClzzl(String clzzl) {
                    this.clzzl = clzzl;
                }

                public String getClhdzzl() {
                    return clhdzzl;
                }

                public void setClhdzzl(String clhdzzl) {
                    this.clhdzzl = clhdzzl;
                }

                public String getClqyzzl() {
                    return clqyzzl;
                }

                public void setClqyzzl(String clqyzzl) {
                    this.clqyzzl = clqyzzl;
                }

                public String getXxdz() {
                    return xxdz;
                }

                public void setXxdz(String xxdz) {
                    this.xxdz = xxdz;
                }

                public String getBz() {
                    return bz;
                }

                public void setBz(String bz) {
                    this.bz = bz;
                }

                public String getJdcsyr() {
                    return jdcsyr;
                }

                public void setJdcsyr(String jdcsyr) {
                    this.jdcsyr = jdcsyr;
                }

                public String getClsbdh() {
                    return clsbdh;
                }

                public void setClsbdh(String clsbdh) {
                    this.clsbdh = clsbdh;
                }

                public String getDjzbfrq() {
                    return djzbfrq;
                }

                public void setDjzbfrq(String djzbfrq) {
                    this.djzbfrq = djzbfrq;
                }

                public String getJszbfrq() {
                    return jszbfrq;
                }

                public void setJszbfrq(String jszbfrq) {
                    this.jszbfrq = jszbfrq;
                }

                /**
                 * Reads this entry's own dabh, which is separate from the dabh on the Data2Bean
                 * that holds the list.
                 */
                public String getDabh() {
                    return dabh;
                }

                public void setDabh(String dabh) {
                    this.dabh = dabh;
                }

                /**
                 * Stored separately from Data2Bean's gmsfzhm; nothing checks that list entries
                 * carry the same value as their owner.
                 */
                public String getGmsfzhm() {
                    return gmsfzhm;
                }

                public void setGmsfzhm(String gmsfzhm) {
                    this.gmsfzhm = gmsfzhm;
                }

                public String getXp() {
                    return xp;
                }

                public void setXp(String xp) {
                    this.xp = xp;
                }

                public String getTxm() {
                    return txm;
                }

                public void setTxm(String txm) {
                    this.txm = txm;
                }

                public String getJg() {
                    return jg;
                }

                public void setJg(String jg) {
                    this.jg = jg;
                }

                public String getFzjgdm() {
                    return fzjgdm;
                }

                public void setFzjgdm(String fzjgdm) {
                    this.fzjgdm = fzjgdm;
                }
            }
        }
    }
}
