/*
 * Models a three-level tree in which the top bean holds a list of SonBeanX, and each SonBeanX
 * holds a list of SonBean. Every level implements the pickerview library's IPickerViewData and
 * returns its name as the picker text, so each level's list can be handed straight to a picker.
 */
package com.ralmelor.elves.Bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Faculty -> major -> class tree of FACULTY_TREE.
 */
public class SchoolKeCategoryBean implements IPickerViewData {
    private int id;
    private String name;
    /**
     * The pid of each level is stored as given; it is the nesting of the lists, not pid, that ties
     * a child to its parent here.
     */
    private int pid;
    /**
     * sonX is null when unset, so code that walks the tree has to check each level before
     * descending.
     */
    private List<SonBeanX> sonX;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getPid() { return pid; }
    public void setPid(int pid) { this.pid = pid; }
    public List<SonBeanX> getSonX() { return sonX; }
    public void setSonX(List<SonBeanX> sonX) { this.sonX = sonX; }

    @Override
    public String getPickerViewText() { return name; }

    public static class SonBeanX implements IPickerViewData {
        private int id;
        private String name;
        private int pid;
        /**
         * son works the same way one level down and is also null until set.
         */
        private List<SonBean> son;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getPid() { return pid; }
        public void setPid(int pid) { this.pid = pid; }
        public List<SonBean> getSon() { return son; }
        public void setSon(List<SonBean> son) { this.son = son; }

        @Override
        public String getPickerViewText() { return name; }

        /**
         * The leaf level has no child list, so the tree ends here at depth three.
         */
        public static class SonBean implements IPickerViewData {
            private int id;
            private String name;
            private int pid;

            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public int getPid() { return pid; }
            public void setPid(int pid) { this.pid = pid; }

            @Override
            public String getPickerViewText() { return name; }
        }
    }
}
