CREATE TABLE cg_scheme (id VARCHAR(64) PRIMARY KEY, name VARCHAR(200), table_name VARCHAR(200), do_type VARCHAR(500), sys VARCHAR(100),
	platform VARCHAR(100), module VARCHAR(100), is_base CHAR(1), gen_sub CHAR(1), developer VARCHAR(100), email VARCHAR(200),
	form_identity VARCHAR(200), creator VARCHAR(64), create_time TIMESTAMP);
CREATE TABLE cg_scheme_param (id VARCHAR(64) PRIMARY KEY, parent_id VARCHAR(64), `key` VARCHAR(200), `value` VARCHAR(2000));
CREATE TABLE cg_template (id VARCHAR(64) PRIMARY KEY, `key` VARCHAR(200), dir VARCHAR(500), filename VARCHAR(200), content TEXT);
CREATE TABLE cg_variable (id VARCHAR(64) PRIMARY KEY, `key` VARCHAR(200), `value` VARCHAR(2000), type VARCHAR(50), creator VARCHAR(64));
CREATE TABLE cg_do_type (id VARCHAR(64) PRIMARY KEY, do_key VARCHAR(200), sub_type VARCHAR(50), sub_keys VARCHAR(2000));

-- 每个模板渲染前都会拼接的函数与变量模板
INSERT INTO cg_template (id, `key`, content) VALUES ('function', 'function', ''), ('variable', 'variable', '');
