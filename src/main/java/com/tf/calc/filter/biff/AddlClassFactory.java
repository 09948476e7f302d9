/*
 * Maps an SXAddl class type code to a new parser object through one shared instance. Each call to
 * create builds a fresh AddlClass, so parsers hold no state across records. Callers must check for
 * null, since codes outside the cases return no parser.
 */
package com.tf.calc.filter.biff;

public class AddlClassFactory implements ISXADDLContstant {
    /** singleton instance */
    private static final AddlClassFactory INSTANCE = new AddlClassFactory();

    /**
     * constructor
     */
    private AddlClassFactory() {

    }

    /**
     * Singleton Pattern
     */
    public static final AddlClassFactory getInstance() {
        // The instance is built once when the class loads, and the constructor is private, so this
        // is the only way to obtain one.
        return INSTANCE;
    }

    /**
     * 인자를 받아서 알맞은 AddlClass 객체를 생성하는 메소드
     */
    public AddlClass create(short addlClassType) {
        AddlClass rtnClass;
        // Cases are not in numeric order. The handled codes are 0 to 9, 12, 13, 16, 18 to 20, 23
        // and 26 to 29.
        switch (addlClassType) {
            case 0 :
            {
                rtnClass = new AddlViewClass();
                break;
            }
            case 1 :
            {
                rtnClass = new AddlFieldClass();
                break;
            }
            // 23 sits between 1 and 2 in the list; its position has no effect, because every case
            // ends in break.
            case 23 :
            {
                rtnClass = new AddlField12Class();
                break;
            }
            case 2 :
            {
            	rtnClass = new AddlHierarchyClass();
            	break;
            }
            case 3:
            {
            	rtnClass = new AddlCacheClass();
            	break;
            }
            case 4:
            {
            	rtnClass = new AddlCacheFieldClass();
            	break;
            }
            case 9:
            {
            	rtnClass = new AddlCacheItemClass();
            	break;
            }
            case 5:
            {
            	rtnClass = new AddlQsiClass();
            	break;
            }
            case 6:
            {
            	rtnClass = new AddlQueryClass();
            	break;
            }
            case 8: {
                rtnClass = new AddlGroupClass();
                break;
            }
            case 7: {
                rtnClass = new AddlGrpLevelClass();
                break;
            }
            case 18 : {
                rtnClass = new AddlAutoSortClass();
                break;
            }
            case 13 : {
                rtnClass = new AddlSXfiltClass();
                break;
            }
            case 12 : {
                rtnClass = new AddlSXruleClass();
                break;
            }
            case 26 : {
                rtnClass = new AddlSXCondFmtsClass();
                break;
            }
            case 20 : {
                rtnClass = new AddlSXMgClass();
                break;
            }
            case 16 : {
                rtnClass = new AddlSXDHClass();
                break;
            }
            case 27 : {
                rtnClass = new AddlSXCondFmtClass();
                break;
            }
            case 19 : {
                rtnClass = new AddlSXMgsClass();
                break;
            }
                
            case 28 : {
                rtnClass = new AddlSXFilters12Class();
                break;
            }
            case 29 : {
                rtnClass = new AddlSXFilter12Class();
                break;
            }
            default :
                // 지원하지 않는 addl class는 null
            rtnClass = null;
        }
        // Null for any code outside the cases, such as 10, 14, 25, 30 or a negative value.
        return rtnClass;
    }
};
