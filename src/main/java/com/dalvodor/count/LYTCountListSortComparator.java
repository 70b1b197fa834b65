/*
 * Orders Strings by natural order when the first argument is a String; any other pair compares as
 * equal.
 */
package com.dalvodor.count;

import java.util.Comparator;

public class LYTCountListSortComparator implements Comparator<Object>{  
     
    @Override
    public int compare(Object o1, Object o2) {  
            if(o1 instanceof String){  
               String s1 = (String)o1;  
               String s2 = (String)o2;  
               return s1.compareTo(s2);  
        }  
          return 0;  
    }  
      
}
