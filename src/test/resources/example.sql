-- demo_order_item refers to demo_order: its sub table
CREATE TABLE demo_order (id VARCHAR(64) PRIMARY KEY, name VARCHAR(200));
CREATE TABLE demo_order_item (id VARCHAR(64) PRIMARY KEY, order_id VARCHAR(64), FOREIGN KEY (order_id) REFERENCES demo_order (id));

INSERT INTO cg_do_type (id, do_key, sub_type, sub_keys) VALUES ('d1', 'code', 'doType', 'model,biz'),
('d2', 'model', 'template', 'po'), ('d3', 'biz', 'template', 'service,mapping'), ('d4', 'web', 'template', 'list,js'), ('d5', 'api', 'template', 'api');

INSERT INTO cg_template (id, `key`, dir, filename, content) VALUES
('t1', 'po', 'src/main/java/com/demo/{module}/model', '{tableName}Po.java', 'package com.demo.${vars.module}.model;

/** ${vars.comment} ${vars.company} ${vars.developer} ${date?string("yyyy")} */
public class ${model.tableName}Po {
}'),
('t2', 'service', 'src/main/java/com/demo/{module}/service', '{tableName}Service.java', 'package com.demo.${vars.module}.service;

@org.springframework.stereotype.Service
public class ${model.tableName}Service {
}'),
('t3', 'mapping', 'src/main/resources/com/demo/{module}/mapping', '{tableName}.map.xml', '<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE mapper PUBLIC "-//mybatis.org//DTD Mapper 3.0//EN" "http://mybatis.org/dtd/mybatis-3-mapper.dtd">
<mapper namespace="com.demo.${vars.module}.${model.tableName}">
	<select id="count" resultType="int">SELECT COUNT(*) FROM ${model.tableName}</select>
</mapper>'),
('t4', 'list', 'src/main/webapp/WEB-INF/view/{module}', '{tableName}List.jsp', '<h1>${model.tableName}</h1>'),
('t5', 'js', 'src/main/webapp/js/{module}', '{tableName}.js', 'var tableName = "${model.tableName}";');

INSERT INTO cg_variable (id, `key`, `value`, type) VALUES ('v1', 'company', 'Demo Co.', 'global');
INSERT INTO cg_variable (id, `key`, `value`, creator) VALUES ('v2', 'workspace', '/tmp/ibps/workspace', 'admin'),
('v3', 'modelKeys', 'model', 'admin'), ('v4', 'bizKeys', 'biz', 'admin'), ('v5', 'apiKeys', 'api', 'admin'),
('v6', 'clientKeys', 'web', 'admin'), ('v7', 'providerKeys', 'api', 'admin'), ('v8', 'demoModelPath', 'model', 'admin'),
('v9', 'demoBizPath', 'biz', 'admin'), ('v10', 'demoApiPath', 'api', 'admin'), ('v11', 'demoClientPath', 'client', 'admin'),
('v12', 'demoProviderPath', 'provider', 'admin');
