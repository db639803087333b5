/*
 * Request for a stock check, listing products that each have a CRC, a gencode and a quantity. The
 * list itself must be non-null. Because of @Valid, validation also checks every Product, so a
 * single blank crc or a gencode over 40 characters fails the whole request, while an empty list
 * passes.
 */
package com.jaltavo.ew.mpos.common.api.order;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.validator.constraints.Length;

@Setter
@Getter
public class CheckStockQtyRequest {

    @Schema(description = "Product List")
    @NotNull
    @Valid
    private List<Product> products;

    @Setter
    @Getter
    public static class Product {
        @Schema(description = "CRC16",
                example = "swagger.example.order.checkStockQty.checkStockQtyRequest.product.crc")
        @NotBlank
        private String crc;

        @Schema(description = "Gencode",
                example = "swagger.example.order.checkStockQty.checkStockQtyRequest.product.gencode")
        @NotBlank
        @Length(max = 40)
        private String gencode;

        @Schema(description = "Qty",
                example = "swagger.example.order.checkStockQty.checkStockQtyRequest.product.qty")
        @NotNull
        private int qty;

        /**
         * Returns this so calls can be chained. Because a setCrc already exists, Lombok generates
         * no other one for crc, while the setters for gencode and qty stay void.
         */
        public Product setCrc(String crc) {
            this.crc = crc;
            return this;
        }
    }
}
