/*
 * Copies a template cell into a new cell, and a list of cells into a new list of copies. The copy
 * is shallow: only the datasource list gets a new container. Changes to the copy's own fields do
 * not reach the source.
 */
package com.cylatia.localserver.print.convert;

import com.cylatia.localserver.print.model.template.ElementDataSource;
import com.cylatia.localserver.print.model.template.TemplateCell;

import java.util.ArrayList;
import java.util.List;

/***
 * 模板po，Dto，vo之间的转换
 */
public class TemplateCellConvertImpl implements TemplateCellConvert {

    /**
     * A null cell gives null. Values read without a null check are set straight across. Guarded
     * values are set only when non-null, so a null there leaves the new cell's starting value in
     * place. Boolean flags are read through their is-getters.
     */
    @Override
    public TemplateCell entityToVo(TemplateCell templateCell) {
        if ( templateCell == null ) {
            return null;
        }

        TemplateCell templateCell1 = new TemplateCell();

        templateCell1.setCelltype( templateCell.getCelltype() );
        if ( templateCell.getLinkfield() != null ) {
            templateCell1.setLinkfield( templateCell.getLinkfield() );
        }
        if ( templateCell.getShowtext() != null ) {
            templateCell1.setShowtext( templateCell.getShowtext() );
        }
        if ( templateCell.getX() != null ) {
            templateCell1.setX( templateCell.getX() );
        }
        if ( templateCell.getY() != null ) {
            templateCell1.setY( templateCell.getY() );
        }
        templateCell1.setWidth( templateCell.getWidth() );
        templateCell1.setStringformat1( templateCell.getStringformat1() );
        templateCell1.setFontstyle1( templateCell.isFontstyle1() );
        templateCell1.setFontstyle2( templateCell.isFontstyle2() );
        templateCell1.setFontstyle3( templateCell.isFontstyle3() );
        templateCell1.setFontwidth2( templateCell.getFontwidth2() );
        templateCell1.setFontheight2( templateCell.getFontheight2() );
        templateCell1.setDesensitFlag( templateCell.getDesensitFlag() );
        if ( templateCell.getShow() != null ) {
            templateCell1.setShow( templateCell.getShow() );
        }
        templateCell1.setShowIndex( templateCell.isShowIndex() );
        if ( templateCell.getTitleName() != null ) {
            templateCell1.setTitleName( templateCell.getTitleName() );
        }
        if ( templateCell.getImagefilename() != null ) {
            templateCell1.setImagefilename( templateCell.getImagefilename() );
        }
        templateCell1.setHeight( templateCell.getHeight() );
        templateCell1.setStringformat2( templateCell.getStringformat2() );
        templateCell1.setLocked( templateCell.isLocked() );
        templateCell1.setVisible( templateCell.isVisible() );
        templateCell1.setFontstyle4( templateCell.isFontstyle4() );
        templateCell1.setFontstyle5( templateCell.isFontstyle5() );
        templateCell1.setFontsize( templateCell.getFontsize() );
        templateCell1.setFontsize2( templateCell.getFontsize2() );
        templateCell1.setFontwidth1( templateCell.getFontwidth1() );
        templateCell1.setFontheight1( templateCell.getFontheight1() );
        templateCell1.setPackageWidth( templateCell.getPackageWidth() );
        templateCell1.setPackageHeight( templateCell.getPackageHeight() );
        templateCell1.setAddDishWidth( templateCell.getAddDishWidth() );
        templateCell1.setAddDishHeight( templateCell.getAddDishHeight() );
        // Only the list is new. The ElementDataSource items are the same objects, so changing an
        // item in the copy also changes it in the source, while adding or removing items does not.
        List<ElementDataSource> list1 = templateCell.getDatasource();
        if ( list1 != null ) {
            templateCell1.setDatasource( new ArrayList<ElementDataSource>( list1 ) );
        }
        // The goods font and separator values are passed over as they are, with no new object
        // made, so both cells hold the same reference and a change inside one shows in the other.
        if ( templateCell.getGoodsFonts() != null ) {
            templateCell1.setGoodsFonts( templateCell.getGoodsFonts() );
        }
        if ( templateCell.getSeparator() != null ) {
            templateCell1.setSeparator( templateCell.getSeparator() );
        }
        templateCell1.setShowGoodsFoodSloveAmount( templateCell.isShowGoodsFoodSloveAmount() );
        templateCell1.setShowGoodsFoodSlovePrice( templateCell.isShowGoodsFoodSlovePrice() );

        return templateCell1;
    }

    /**
     * A null list gives null. The result keeps the input's size and order, and each element is
     * copied through entityToVo. A null element becomes a null entry.
     */
    @Override
    public List<TemplateCell> entityToVoList(List<TemplateCell> templateCellList) {
        if ( templateCellList == null ) {
            return null;
        }

        List<TemplateCell> list = new ArrayList<TemplateCell>( templateCellList.size() );
        for ( TemplateCell templateCell : templateCellList ) {
            list.add( entityToVo( templateCell ) );
        }

        return list;
    }
}
